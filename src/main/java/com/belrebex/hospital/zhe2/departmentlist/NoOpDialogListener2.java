/*
 * Dialog button listener whose onClick does nothing; it is set as a cancel button and holds its
 * LandScapeHandler2.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {

	final LandScapeHandler2 handler;

	NoOpDialogListener2(LandScapeHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
