/*
 * Dialog button listener that keeps its SheetHandler but does nothing on click, so pressing the
 * button only lets the dialog close.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	
	final SheetHandler handler;
	
	CancelListener(SheetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
