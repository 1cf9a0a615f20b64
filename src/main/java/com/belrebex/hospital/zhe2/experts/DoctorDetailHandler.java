/*
 * Handles the reply to a schedule-slot request for DoctorDetailActivity. On success it stores the
 * JSON and the current doctor in RegistrationSubmit's static pending fields and opens that screen.
 * On status 616 it calls CardUiHelper.logoutToMyCard.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

class DoctorDetailHandler extends Handler {

	final DoctorDetailActivity activity;

	DoctorDetailHandler(DoctorDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		// pop runs for every message, before the outcome is checked.
		activity.pop();
		int status = msg.arg2;
		Log.i("", "------------服务器返回的状态码：" + status);
		// Success needs both arg1 == 0, the tag ScheduleItemClickListener sends, and status 200 in
		// arg2.
		boolean succ = (msg.arg1 == 0 && status == 200);
		Log.i("", "------------------shift fuck data return：" + msg.obj);

		if (succ) {

			if (msg.obj != null) {

				// Both pending values are set before startActivity; SubmitConfirmListener later
				// reads pendingRecord to build the appoint path.
				RegistrationSubmit.setPendingData((JSONObject) msg.obj);

				RegistrationSubmit.setPendingRecord(DoctorDetailActivity.currentDoctor);
				Intent intent = new Intent(activity,
						RegistrationSubmit.class);
				activity.startActivity(intent);
			}
		} else {
			if (status == 616) {
				CardUiHelper.logoutToMyCard(activity);
			}
		}
	}

}
