package com.belrebex.hospital.zhe2.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "立即更新" button of the update dialog on my card; opens the download address with ACTION_VIEW.
 */
class UpdateNowClickListener implements DialogInterface.OnClickListener {
	final CardResponseHandler owner;
	private final String url;

	UpdateNowClickListener(CardResponseHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_VIEW leaves the download to whichever app handles the address; this listener does
		// not follow it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.owner.startActivity(intent);
	}
}
