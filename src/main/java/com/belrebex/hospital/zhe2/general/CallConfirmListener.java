/*
 * Dialog button handler that, once the user confirms, starts a phone call to the number shown in
 * the given text view, launching the call from the owning MyCard activity.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

class CallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneClickListener parentListener;
	private final TextView phoneView;

	CallConfirmListener(PhoneClickListener phoneListener,
			TextView textphone) {
		this.parentListener = phoneListener;
		this.phoneView = textphone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets the shared registration step before the call starts. onSaveInstanceState stores it,
		// and because onResume's switch only handles steps 1 to 4, no registration layout is
		// changed afterwards.
		CardUiHelper.regStep = 100;
		Intent intent = new Intent(
				Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneView.getText().toString().trim()));
		this.parentListener.card.startActivity(intent);
	}

}
