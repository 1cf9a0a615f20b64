/*
 * Click handler for the update button: opens the download URL with an ACTION_VIEW intent, and for
 * a forced update finishes the activity afterwards so the old screen does not stay behind.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
	private final String url;
	private final Activity activity;
	private final boolean forceUpdate;

	UpdateDownloadListener(UpdateDialog owner, String url,
			Activity activity, boolean forceUpdate) {
		this.url = url;
		this.activity = activity;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
		if(forceUpdate){
			activity.finish();
		}
	}

}
