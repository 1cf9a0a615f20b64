/*
 * Click handler for the later button: records the current time through recordDialogShown of the
 * UpdateDialog passed in as owner.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	private final UpdateDialog owner;
	private final Activity activity;

	UpdateLaterListener(UpdateDialog owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.recordDialogShown(activity);
	}

}
