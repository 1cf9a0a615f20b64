/*
 * Dialog button handler that does nothing; AlertDialog still dismisses the dialog after a button
 * click.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	NoOpDialogListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
