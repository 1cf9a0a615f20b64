/*
 * Dialog key listener that consumes the search and back keys so neither can dismiss the dialog;
 * every other key passes through to the default handling.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CardBackKeyListener implements DialogInterface.OnKeyListener {

	CardBackKeyListener(final MyCard card) {
		this.card = card;
	}

	final MyCard card;

	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_BACK;
	}
}
