/*
 * Dialog button listener that dismisses its dialog; SheetHandler uses it for the confirm button of
 * the explanation dialog.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;

class SheetDismissListener implements DialogInterface.OnClickListener {
	
	final SheetHandler handler;
	
	SheetDismissListener(SheetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
