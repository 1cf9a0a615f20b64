/*
 * Any click on the bound view, whichever it is, calls finishAll on the ActivityStack returned by
 * getInstance().
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import com.belrebex.hospital.zhe2.common.ActivityStack;

class ServiceClickListener implements View.OnClickListener {
	final HealthConsultation consultation;
	ServiceClickListener(HealthConsultation consultation){ this.consultation = consultation; }
	
	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
}
