/*
 * Places the phone call once the user confirms the dialog that DialClickListener shows.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
	final DialClickListener parent;

	CallConfirmListener(DialClickListener parent1) {
		parent = parent1;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The number is read from zjPhoneView at the moment of confirmation and trimmed.
		// ACTION_CALL dials straight away and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:"
						+ parent.navigation.zjPhoneView.getText().toString()
								.trim()));
		parent.navigation.startActivity(intent);
	}
}
