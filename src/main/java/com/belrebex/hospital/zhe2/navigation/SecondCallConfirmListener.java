/*
 * Places the phone call once the user confirms the dialog that SecondDialClickListener shows.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SecondCallConfirmListener implements DialogInterface.OnClickListener {
	final SecondDialClickListener parent;

	SecondCallConfirmListener(SecondDialClickListener secondDialClickListener) {
		parent = secondDialClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The number is read from mbPhoneView when the user confirms and is trimmed. ACTION_CALL
		// dials without a further prompt and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:"
						+ parent.navigation.mbPhoneView.getText().toString()
								.trim()));
		parent.navigation.startActivity(intent);
	}
}
