/*
 * Dialog button listener that finishes the Sheet activity when pressed, closing the screen behind
 * the dialog as well.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	
	final Sheet sheet;
	
	FinishClickListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		sheet.finish();
	}
}
