/*
 * Click handler that calls finishAll on the shared ActivityStack singleton rather than acting on
 * the SelfTestResult it holds.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class SelfTestHomeListener implements View.OnClickListener {

	final SelfTestResult activity;

	SelfTestHomeListener(SelfTestResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
