/*
 * Home-button handler for SmokeSelfTest2Result: it calls finishAll on the shared ActivityStack
 * singleton, and onClick does not read the stored activity.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class SmokeTest2HomeListener implements View.OnClickListener {

	final SmokeSelfTest2Result activity;

	SmokeTest2HomeListener(SmokeSelfTest2Result activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}

}
