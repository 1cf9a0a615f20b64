/*
 * Click handler that makes MyCard load the legal statement with the agree and decline choice
 * enabled.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class LoadClickListener implements View.OnClickListener {

	final MyCard card;

	LoadClickListener(MyCard mycard) {
		this.card = mycard;
	}

	@Override
	public void onClick(View v) {
		boolean needagreement = true;
		card.beginLoading(needagreement);
	}

}
