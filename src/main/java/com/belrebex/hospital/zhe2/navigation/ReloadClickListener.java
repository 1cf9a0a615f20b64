/*
 * Finishes the activities held by ActivityStack.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class ReloadClickListener implements View.OnClickListener {
	final NearBy activity;

	ReloadClickListener(NearBy activity1) {
		activity = activity1;
	}

	public void onClick(View v) {
		// finishAll is called on the shared ActivityStack instance, and the stored activity is not
		// used.
		ActivityStack.getInstance().finishAll();

	}
}
