/*
 * Click handler that reports, through the card's shared toast, that the registration agreement was
 * not accepted.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class AgreementDeclineListener implements View.OnClickListener {

	AgreementDeclineListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final View v) {
		card.toast2.setText("未同意注册协议");
		card.toast2.show();
	}
}
