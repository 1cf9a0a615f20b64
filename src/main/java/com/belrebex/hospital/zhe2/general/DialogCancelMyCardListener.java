/*
 * Dialog button handler that only cancels its dialog, which also dismisses it.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class DialogCancelMyCardListener implements DialogInterface.OnClickListener {

	DialogCancelMyCardListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
