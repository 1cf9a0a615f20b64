/*
 * Dialog button handler that checks the card's registration checkbox; it is the counterpart of the
 * deselect handler.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class CheckSelectListener implements DialogInterface.OnClickListener {

	CheckSelectListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		card.registerCheckBox.setChecked(true);
	}
}
