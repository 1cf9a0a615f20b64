/*
 * Home-button handler for SmokeSelfTest: it calls finishAll on the shared ActivityStack singleton,
 * and onClick does not read the stored activity.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class SmokeTestHomeListener implements View.OnClickListener {

	final SmokeSelfTest activity;

	SmokeTestHomeListener(SmokeSelfTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
