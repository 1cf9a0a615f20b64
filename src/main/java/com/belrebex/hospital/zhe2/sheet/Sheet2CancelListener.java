/*
 * Dialog button listener for Sheet2Handler's dialogs that does nothing on click, so the dialog
 * simply closes.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

class Sheet2CancelListener implements DialogInterface.OnClickListener {
	
	final Sheet2Handler handler;
	
	Sheet2CancelListener(Sheet2Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
