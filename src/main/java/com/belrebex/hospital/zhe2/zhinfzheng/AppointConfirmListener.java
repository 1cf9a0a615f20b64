/*
 * Runs when a dialog button is pressed. It disables the department screen's submit image and posts
 * an appointment request built from that screen's selected slot fields. The reply goes to the
 * screen's handler.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.HttpUtil;

class AppointConfirmListener implements DialogInterface.OnClickListener {
	final ZZuDepartment department;

	AppointConfirmListener(ZZuDepartment department) {
		this.department = department;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		ImageView btSubmit = (ImageView) department
				.findViewById(R.id.btExpSubmit);
		// Disabling the submit image stops a second tap from sending another request while this
		// one is in flight; nothing here turns it back on.
		btSubmit.setEnabled(false);

		// The body is built by concatenation: schedule_id and date are quoted, but number and
		// scope are not, so slotNumber 3 and slotScope 1 give "number":3,"scope":1 and must
		// already be valid JSON values.
		String serviceIdStr = "{\"schedule_id\":\"" + department.slotId
				+ "\",\"date\":\"" + department.slotDate + "\",\"number\":"
				+ department.slotNumber + ",\"scope\":" + department.slotScope + "}";
		String postUrl = "https://s1.hospital.example:443/proxy/hospitals/zheer/departments/" + department.bookingDepartmentId
				+ "/appoint";
		HttpUtil.postAsync(postUrl, serviceIdStr, 1900,
				department.handler);

	}

}
