/*
 * Click handler that calls finish on the SelfTestResult activity passed to its constructor,
 * closing that screen.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class SelfTestBackListener implements View.OnClickListener {

	final SelfTestResult activity;

	SelfTestBackListener(SelfTestResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
