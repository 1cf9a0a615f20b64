/*
 * Switches the register button's click listener with the agreement checkbox: while it is unchecked
 * the button keeps the prompt-to-agree listener, and while it is checked it gets MyCard's
 * checkedClickListener.
 */
package com.belrebex.hospital.zhe2.general;

import android.widget.Button;
import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MyCard card;
	private final Button button;

	RegisterCheckListener(MyCard mycard, Button button) {
		this.card = mycard;
		this.button = button;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state is read from card.registerCheckBox rather than from the isChecked argument.
		if (!card.registerCheckBox.isChecked()) {

			button.setOnClickListener(card.registerClickListener);
		} else {
			button.setOnClickListener(card.checkedClickListener);
		}
	}

}
