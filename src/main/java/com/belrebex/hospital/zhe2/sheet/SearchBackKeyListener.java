/*
 * Key listener holding a Sheet that consumes the search and back keys, so the dialog it is
 * attached to stays open when they are pressed.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchBackKeyListener implements DialogInterface.OnKeyListener {
	
	final Sheet sheet;
	
	SearchBackKeyListener(Sheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// 如果是搜索键或返回键，不做任何操作
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Every other key is left to the dialog's normal handling.
		return false;
	}
}
