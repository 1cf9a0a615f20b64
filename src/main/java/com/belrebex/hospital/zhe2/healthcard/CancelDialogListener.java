/*
 * Back-button handler of the delete confirmation; it does nothing, and AlertDialog closes the
 * dialog after the click.
 */
package com.belrebex.hospital.zhe2.healthcard;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(final ArrangeLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	final ArrangeLongClickListener longClickListener;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
