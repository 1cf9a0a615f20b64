/*
 * Routes messages to DepartmentDetailActivity by arg1: 0 goes to handleDoctorList, 1 goes to
 * handleDoctorDetail, and any other value is dropped.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Handler;
import android.os.Message;

class DepartmentDetailHandler extends Handler {

	final DepartmentDetailActivity activity;

	DepartmentDetailHandler(DepartmentDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int action = msg.arg1;
		switch (action) {
		case 0:
			activity.handleDoctorList(msg);
			break;
		case 1:
			activity.handleDoctorDetail(msg);
			break;
		}
	}

}
