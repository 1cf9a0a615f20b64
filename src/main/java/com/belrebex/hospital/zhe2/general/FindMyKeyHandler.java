/*
 * Handles result messages posted to the FindMyKey screen, routing on arg1 as the request kind and
 * arg2 as the result code. Kinds 1 and 2 first dismiss the activity's progress dialog. Error codes
 * show the JSON "message" field as a toast. Code 200 advances the screen: kind 3 moves to step 2
 * and shows the list layout, kind 1 stores the first returned user name and shows the new-key
 * layout at step 3, and kind 2 opens MyCard and finishes.
 */
package com.belrebex.hospital.zhe2.general;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FindMyKeyHandler extends Handler{
	final FindMyKey activity;

	FindMyKeyHandler(FindMyKey findMyKey) {
		this.activity =findMyKey;
	}

	@Override
	public void handleMessage(Message msg) {
		// Kind 1 also hides the soft keyboard, but only when some view holds focus, because the
		// window token is taken from that view.
		if (msg.arg1 == 1) {
			activity.progressDialog.dismiss();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// Codes 601, 650 and any unlisted code all toast the JSON "message" the same way; only
			// 200 does something different.
			switch (msg.arg2) {
			case 601:
				JSONObject o2 = null;
				if (msg.obj != null) {
					o2 = (JSONObject) msg.obj;
				}
				try {
					String message = o2.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 650:
				JSONObject o3 = null;
				if (msg.obj != null) {
					o3 = (JSONObject) msg.obj;
				}
				try {
					String message = o3.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 200:
				activity.stepIndex = 3;
				if (msg.obj != null) {
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						JSONArray usernames = jsonObject.getJSONArray("userNames");
						// optString does not throw when userNames is empty, so the layouts still
						// switch in that case.
						activity.userPhone = usernames.optString(0);
						activity.validateLayout.setVisibility(RelativeLayout.GONE);
						activity.listLayout.setVisibility(RelativeLayout.GONE);
						activity.newKeyLayout.setVisibility(RelativeLayout.VISIBLE);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				JSONObject o4 = null;
				if (msg.obj != null) {
					o4 = (JSONObject) msg.obj;
				}
				try {
					String message = o4.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}

		} else if (msg.arg1 == 2) {
			activity.progressDialog.dismiss();
			switch (msg.arg2) {
			case 604:
				JSONObject o1 = null;
				if (msg.obj != null) {
					o1 = (JSONObject) msg.obj;
				}
				try {
					String message = o1.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 605:
				JSONObject o2 = null;
				if (msg.obj != null) {
					o2 = (JSONObject) msg.obj;
				}
				try {
					String message = o2.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 650:
				JSONObject o3 = null;
				if (msg.obj != null) {
					o3 = (JSONObject) msg.obj;
				}
				try {
					String message = o3.getString("message");
					Toast.makeText(activity, message, 2000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// On success a new MyCard is started and this screen finishes, so the back key does
			// not return to it.
			case 200:
				Toast.makeText(activity, "密码修改成功，请重新登录", 2000).show();
				Intent intent = new Intent();
				intent.setClass(activity,MyCard.class);
				activity.startActivity(intent);
				activity.finish();
				break;

			}
		} else if (msg.arg1 == 3) {
			// Kind 3 leaves the progress dialog showing and does nothing for any code other than
			// 200.
			switch (msg.arg2) {
			case 200:
				activity.stepIndex = 2;
				activity.validateLayout.setVisibility(RelativeLayout.GONE);
				activity.listLayout.setVisibility(RelativeLayout.VISIBLE);
				break;
			default:

				break;
			}
		}

	}

}
