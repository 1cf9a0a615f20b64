/*
 * Closes the LandScapeActivity2 it was built with by calling finish when the view is tapped.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final  LandScapeActivity2 activity;
	FinishOnClickListener(LandScapeActivity2 activity )
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
