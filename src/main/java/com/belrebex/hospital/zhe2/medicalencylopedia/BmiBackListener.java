/*
 * Click handler that closes the BMISelfTest activity it was given by calling finish on it.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class BmiBackListener implements View.OnClickListener {

	final BMISelfTest activity;

	BmiBackListener(BMISelfTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
