/*
 * Click handler for the consultation screen's home button that finishes every activity held by the
 * shared ActivityStack.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class HomeClickListener implements View.OnClickListener {

	final HealthConsultation activity;

	HomeClickListener(HealthConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
