/*
 * Builds and shows the new-version dialog from a Message whose obj is a JSON object with
 * androidUrl, version and number. Mandatory mode adds the back-key handler, drops the later button
 * and blocks cancelling by an outside touch. The update button hands the URL to
 * UpdateDownloadListener, and the later button calls recordDialogShown through
 * UpdateLaterListener. A missing field throws JSONException to the caller, and a null message
 * shows nothing.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDialog {
	/**
	 * Stores the current time in millis under dialogDisplayTime in the State preferences file.
	 */
	final void recordDialogShown(Context context) {
		SharedPreferences preference = context.getSharedPreferences("State",
				Context.MODE_PRIVATE);
		preference.edit()
				.putLong("dialogDisplayTime", System.currentTimeMillis())
				.commit();
	}

	public void showUpdateDialog(Message msg, Activity activity)
			throws JSONException {
		if (msg != null) {
			// 更新信息的json，number为2代表强制更新
			JSONObject json = (JSONObject) msg.obj;
			String path = json.getString("androidUrl");
			String version = json.getString("version");
			boolean mandatory = false;
			if (json.getInt("number") == 2)
				mandatory = true;
			String msgstr = "确定更新版本？";

			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("有新版本");
			if(mandatory)
			{
				alert.setOnKeyListener(new ForceUpdateKeyListener(this, activity));
				msgstr = "强制更新版本";
			}
			alert.setMessage(msgstr);
			alert.setPositiveButton("立即更新", new UpdateDownloadListener(this,
					path, activity, mandatory));
			
			if(!mandatory)
			{
				alert.setNegativeButton("稍后更新", new UpdateLaterListener(this,activity));				
			}
			AlertDialog dialog = alert.create();
			if(mandatory){
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.show();
		}
	}
}
