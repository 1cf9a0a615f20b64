/*
 * Dialog button handler that unchecks the card's registration checkbox; AlertDialog closes the
 * dialog itself after the click.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class CheckDeselectListener implements DialogInterface.OnClickListener {

	CheckDeselectListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		card.registerCheckBox.setChecked(false);
	}
}
