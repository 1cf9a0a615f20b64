/*
 * Handles the code-100 time-scope reply for Appointment. Status 200 writes the reply's prompt into
 * the booking-time banner; any other status shows a toast with the reply's message, or a
 * network-failure text when there is no reply.
 */
package com.belrebex.hospital.zhe2.appointment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class AppointmentHandler extends Handler {
	
	final Appointment activity;

    AppointmentHandler(Appointment activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		int code = msg.arg2;
		switch (msg.arg1) {
		case 100:
			switch (code) {
			case 200:
				// A reply that prints as [] counts as empty and leaves the banner unchanged.
				if (msg.obj != null
						&& !msg.obj.toString().equals("[]")) {
					JSONObject obj = (JSONObject) msg.obj;
					// optString returns an empty string, not null, when prompt is absent, so the
					// banner is then cleared.
					String prompt = obj.optString("prompt");
					if (prompt != null) {
						activity.bookTimeText.setText(prompt);
					}
				}
				break;
			default:
				if (msg.obj != null) {
					JSONObject obj = (JSONObject) msg.obj;
					Toast.makeText(activity,
							obj.optString("message"), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity, "连接网络失败，请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			break;
		}
	}
}
