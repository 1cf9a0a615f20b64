/*
 * Dialog button listener that closes its dialog when clicked; it holds the LandScapeHandler that
 * created it.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final LandScapeHandler handler;

	DismissDialogListener(LandScapeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
