/*
 * Handles the positive button of the appointment confirmation dialog. It disables the submit
 * button, builds a JSON body from Department's static slot fields, and posts it asynchronously to
 * the department's appoint path; the reply goes to the Department handler.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import app.net.HttpUtil;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.pockethospital.R;

class AppointConfirmListener implements DialogInterface.OnClickListener {

	private final Department department;

	AppointConfirmListener(Department department) {
		this.department = department;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ImageView btExpSubmit = (ImageView) department.findViewById(R.id.btExpSubmit);
		// The button is disabled before the post starts, so it stays inactive while this request
		// is pending.
		btExpSubmit.setEnabled(false);
		String postdata = "{\"schedule_id\":\"" + Department.slotId + "\",\"date\":\""
				+ Department.slotDate + "\",\"number\":" + Department.slotNumber + ",\"scope\":"
				+ Department.slotScope + "}";
		String mUrl = "https://api.hospital.example:443" + "/proxy/hospitals/zheer/departments/"
				+ Department.departmentId + "/appoint";
		HttpUtil.postAsync(mUrl, postdata, 1900, department.handler);
	}
}
