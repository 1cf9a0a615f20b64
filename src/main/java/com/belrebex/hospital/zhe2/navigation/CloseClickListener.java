/*
 * Closes the NearBy activity.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final NearBy activity;

	CloseClickListener(NearBy activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
