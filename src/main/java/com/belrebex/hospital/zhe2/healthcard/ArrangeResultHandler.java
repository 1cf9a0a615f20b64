/*
 * Handles the reply to a row's cancel-image request and then opens Sheet with isOld set to true,
 * whichever branch ran.
 */
package com.belrebex.hospital.zhe2.healthcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrebex.hospital.zhe2.sheet.Sheet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArrangeResultHandler extends Handler {

	@Override
	public void handleMessage(final Message msg) {
		// arg1 is not checked, so any message sent to this handler is treated as that reply.
		switch (msg.arg2) {
		case 200:
			// Reset first, so a 200 reply without an object leaves an empty array instead of an
			// earlier reply's data.
			ArrangeAdapter.arranges = new JSONArray();
			Log.e("tu", "msg.obj===" + msg.obj);
			if (msg.obj != null) {
				ArrangeAdapter.arranges = (JSONArray) msg.obj;
			}
			break;
		default:
			try {
				// When obj is null the empty object has no message key, so getString throws and
				// the catch below logs it.
				JSONObject msgJson = new JSONObject();
				if (msg.obj != null) {
					msgJson = (JSONObject) msg.obj;
				}
				HealthCard.toast.setText(msgJson.getString("message"));
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		final Intent intent = new Intent();
		intent.putExtra("isOld", true);
		// activity is the one stored by the most recent ArrangeAdapter constructor.
		intent.setClass(ArrangeAdapter.activity, Sheet.class);
		ArrangeAdapter.activity.startActivity(intent);
	}
}
