/*
 * OK handler for the spinner warning that only cancels the dialog, so the newly selected spinner
 * position stays.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(CardSpinnerListener spinner) {
		this.spinner = spinner;
	}

	final CardSpinnerListener spinner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
