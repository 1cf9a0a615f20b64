/*
 * When the booking dialog is confirmed, posts the chosen slot as JSON to the pending expert's
 * appoint endpoint with tag 1900, which SubmitHandler acts on.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.DialogInterface;

import app.net.HttpUtil;

class SubmitConfirmListener implements DialogInterface.OnClickListener {

	final RegistrationSubmit activity;

	SubmitConfirmListener(RegistrationSubmit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog1, int which) {
		// The JSON is built by hand: schedule_id and date are quoted, number and scope are not,
		// e.g. {"schedule_id":"7","date":"D","number":3,"scope":0}. For this reason slotNumber
		// must be numeric text.
		String data = "{\"schedule_id\":\"" + activity.slotId + "\",\"date\":\""
				+ activity.date + "\",\"number\":" + activity.slotNumber
				+ ",\"scope\":" + activity.slotScope + "}";
		// pendingRecord must already be set by DoctorDetailHandler; its department and id form the
		// path.
		HttpUtil.postAsync("https://s1.hospital.example:443/proxy/hospitals/demo/departments/"
				+ RegistrationSubmit.pendingRecord.getDepartmentId() + "/experts/"
				+ RegistrationSubmit.pendingRecord.getId() + "/appoint", data, 1900,
				activity.handler);

		activity.getInstance();

	}

}
