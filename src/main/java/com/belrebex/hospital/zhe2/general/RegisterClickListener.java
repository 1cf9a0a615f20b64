/*
 * Click handler that forwards a register click on MyCard to CardUiHelper.onbtnRegisterClicked.
 */
package com.belrebex.hospital.zhe2.general;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	RegisterClickListener(final MyCard card) {

		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final View v) {
		CardUiHelper.onbtnRegisterClicked(card);
	}
}
