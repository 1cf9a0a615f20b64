/*
 * Dialog button listener used for the confirm button of Sheet2Handler's explanation dialog; it
 * dismisses that dialog when pressed.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

class Sheet2DismissListener implements DialogInterface.OnClickListener {
	
	final Sheet2Handler handler;
	
	Sheet2DismissListener(Sheet2Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
