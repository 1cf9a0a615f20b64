/*
 * Home-button handler for SmokeSelfTest1: it calls finishAll on the shared ActivityStack
 * singleton, and onClick does not read the stored activity.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class SmokeTest1HomeListener implements View.OnClickListener {

	final SmokeSelfTest1 activity;

	SmokeTest1HomeListener(SmokeSelfTest1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
