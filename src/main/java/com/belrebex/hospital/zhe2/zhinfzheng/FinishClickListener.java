/*
 * Closes the HealthConsultation screen it was built with when the bound view, whichever it is, is
 * clicked.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final HealthConsultation consultation;
	FinishClickListener(HealthConsultation consultation){ this.consultation = consultation; }
	
	@Override
	public void onClick(View v) {
		consultation.finish();
	}
}
