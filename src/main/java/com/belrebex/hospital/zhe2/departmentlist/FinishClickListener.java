/*
 * Click handler that closes the given LandScapeActivity by calling finish on it.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final LandScapeActivity activity;

	FinishClickListener(LandScapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
