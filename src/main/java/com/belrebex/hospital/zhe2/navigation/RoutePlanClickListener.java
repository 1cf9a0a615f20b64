/*
 * Sends clicks on the drive, transit and walk buttons to RoutePlanDemo.onModeClicked, which tells
 * them apart by comparing the clicked view.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.view.View;

class RoutePlanClickListener implements View.OnClickListener {
	final RoutePlanDemo activity;

	RoutePlanClickListener(RoutePlanDemo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onModeClicked(v);
	}
}
