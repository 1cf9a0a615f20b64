/*
 * Click handler that hides the soft keyboard for the button's window, then passes the owner
 * context and CardUiHelper.userName to CardUiHelper.submitUserInfo.
 */
package com.belrebex.hospital.zhe2.general;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

class KeyboardHideListener implements View.OnClickListener {

	KeyboardHideListener(final CardResponseHandler host, final Button button) {
		this.host = host;
		this.button = button;
	}

	final CardResponseHandler host;

	private final Button button;

	@Override
	public void onClick(final View v) {
		final InputMethodManager imm = (InputMethodManager) host.owner
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The button's window token identifies the window whose keyboard is hidden; the keyboard
		// is hidden before the submit call runs.
		imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
		CardUiHelper.submitUserInfo(host.owner, CardUiHelper.userName);
	}
}
