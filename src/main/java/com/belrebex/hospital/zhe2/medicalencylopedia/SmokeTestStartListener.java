/*
 * Click handler that opens SmokeSelfTest1 from the SmokeSelfTest screen it holds, using that
 * activity both as the intent's context and to start it.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;

class SmokeTestStartListener implements View.OnClickListener {

	final SmokeSelfTest activity;

	SmokeTestStartListener(SmokeSelfTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, SmokeSelfTest1.class);
		activity.startActivity(intent);
	}
}
