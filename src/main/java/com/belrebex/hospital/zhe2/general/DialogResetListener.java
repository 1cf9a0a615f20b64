/*
 * Cancel handler for the spinner warning: it moves the card's spinner back to position 2, which
 * does not reopen the warning, and then cancels the dialog.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class DialogResetListener implements DialogInterface.OnClickListener {

	DialogResetListener(final CardSpinnerListener spinner) {
		this.spinner = spinner;
	}

	final CardSpinnerListener spinner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		spinner.card.pushSpinner.setSelection(2);
		dialog.cancel();
	}
}
