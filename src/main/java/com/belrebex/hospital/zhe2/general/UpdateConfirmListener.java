package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "立即更新" button of the update dialog; opens the download address with ACTION_VIEW.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MyCardHandler owner;
	private final String url;

	UpdateConfirmListener(MyCardHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uri.parse does not check the address; ACTION_VIEW hands it to whichever app handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.activity.startActivity(intent);
	}
}
