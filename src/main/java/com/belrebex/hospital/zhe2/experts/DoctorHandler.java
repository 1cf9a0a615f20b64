/*
 * Routes DepartmentDoctorActivity's replies by arg1: 120 to category, 2 to doctor detail (the tag
 * DoctorItemClickListener sends), 800 to department and 1 to expert (the tag
 * DoctorSearchTextWatcher sends). Other tags are ignored.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Handler;
import android.os.Message;

class DoctorHandler extends Handler {

	final DepartmentDoctorActivity activity;

	DoctorHandler(DepartmentDoctorActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		int action = msg.arg1;
		switch (action) {
		case 120:
			activity.handleCategoryResponse(msg);
			break;
		case 2:
			activity.handleDoctorDetailResponse(msg);
			break;
		case 800:
			activity.handleDepartmentResponse(msg);
			break;
		case 1:
			activity.handleExpertResponse(msg);
			break;
		}

	}

}
