/*
 * Handles replies for LandScapeActivity2. Each message carrying a JSON object replaces the
 * activity's cachedJson, and arg2 selects the reaction. With 638 it asks whether to search for the
 * item, with 200 it shows the reply's explain text in a dialog, and with any other value it shows
 * a toast.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LandScapeHandler2 extends Handler {

	final LandScapeActivity2 activity;

	LandScapeHandler2(LandScapeActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Case 200 reads cachedJson, so a message without an object reuses the value stored by an
		// earlier one.
		if (msg.obj != null) {
			activity.cachedJson = (JSONObject) msg.obj;
		}

		switch (msg.arg2) {

			case 638:
				new AlertDialog.Builder(activity).setTitle("详细情况").setMessage("没有找到条目的解释，是否要求百度一下？")
						.setPositiveButton("确定", new BaiduSearchClickListener2(this))
						.setNegativeButton("取消", new NoOpDialogListener2(this)).create().show();
				break;

			case 200: {
				String explain = null;
				try {
					explain = activity.cachedJson.getString("explain");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new AlertDialog.Builder(activity).setTitle("详细情况").setMessage(explain)
						.setPositiveButton("确定", new DismissDialogListener2(this)).create().show();
			}
				break;

			// A null obj is reported as a failed network connection; otherwise the reply's message
			// field is shown.
			default: {
				if (msg.obj != null) {
					try {
						JSONObject json = (JSONObject) msg.obj;
						activity.toast.setText(json.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					activity.toast.setText("连接网络失败，请检查网络");
				}
				activity.toast.show();
			}
				break;
		}
	}
}
