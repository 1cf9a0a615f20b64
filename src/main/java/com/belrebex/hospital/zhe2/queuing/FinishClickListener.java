/*
 * Click listener that ends the BookQueueInfo it was built with by calling finish().
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final BookQueueInfo activity;
	FinishClickListener(BookQueueInfo activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
