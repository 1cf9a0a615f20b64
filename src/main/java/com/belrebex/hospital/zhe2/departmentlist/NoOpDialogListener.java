/*
 * Dialog button listener whose onClick does nothing; it is set as a cancel button and holds its
 * LandScapeHandler.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final LandScapeHandler handler;

	NoOpDialogListener(LandScapeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
