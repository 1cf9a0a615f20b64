/*
 * Key listener holding a Sheet that consumes the search and back keys, so the dialog it is
 * attached to cannot be closed or searched with them.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	
	final Sheet sheet;
	
	DialogBackKeyListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// 如果是搜索键或返回键，不做任何操作
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Returning false lets the dialog handle every other key as usual.
		return false;
	}
}
