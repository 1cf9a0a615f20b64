/*
 * Key listener for the spinner warning dialog that consumes the search and back keys, so the
 * dialog can only be left through one of its buttons.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	DialogBackKeyListener(final CardSpinnerListener spinner) {
		this.spinner = spinner;
	}

	final CardSpinnerListener spinner;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_BACK;
	}
}
