/*
 * Handles the booking reply for RegistrationSubmit and acts only on tag 1900, which
 * SubmitConfirmListener sends. After pop, arg2 decides the outcome. 200 shows the returned code in
 * the booking dialog, 616 calls CardUiHelper.logoutToMyCard, and 621 toasts the server message and
 * then calls CardUiHelper.openUpdatedMyCard. Any other status toasts the server message, or a
 * network-failure text when there is no body.
 */
package com.belrebex.hospital.zhe2.experts;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONObject;

class SubmitHandler extends Handler {

	final RegistrationSubmit activity;

	SubmitHandler(RegistrationSubmit activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		int action = msg.arg1;
		int status = msg.arg2;

		switch (action) {
		case 1900:

			try {
				activity.pop();
				JSONObject data = null;
				Log.i("msg", "-------提交返回的数据：" + msg.obj);

				// data stays null when the reply has no body; the 621 and default branches check
				// obj before reading message.
				if (msg.obj != null) {
					data = (JSONObject) (msg.obj);
				}
				switch (status) {
				case 200:
					String code = data.getString("code");
					activity.loadingDialog.showBookingCodeDialog(code, activity);
					break;
				case 616:
					CardUiHelper.logoutToMyCard(activity);
					break;
				case 621:
					if (msg.obj != null) {
						UiUtil.showToast(
								((JSONObject) (msg.obj)).getString("message"),
								activity);
					}
					CardUiHelper.openUpdatedMyCard(activity);
					break;
				default:
					if (msg.obj != null) {
						UiUtil.showToast(
								((JSONObject) (msg.obj)).getString("message"),
								activity);
					} else {
						UiUtil.showToast("连接网络失败，请检查网络", activity);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
