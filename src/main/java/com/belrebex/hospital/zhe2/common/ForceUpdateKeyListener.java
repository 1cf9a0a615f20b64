/*
 * Key handler for the forced-update dialog: pressing back dismisses the dialog and also finishes
 * the given activity, and returning false leaves the key event unconsumed.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ForceUpdateKeyListener implements DialogInterface.OnKeyListener {
	private final Activity activity;

	ForceUpdateKeyListener(UpdateDialog owner, Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
		}
		return false;
	}

}
