/*
 * Click handler that finishes the given health-consultation activity, closing that screen on a
 * back press.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final HealthConsultation activity;

	BackClickListener(HealthConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
