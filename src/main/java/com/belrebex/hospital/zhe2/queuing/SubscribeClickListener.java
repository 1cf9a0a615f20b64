/*
 * Validates the subscription form of BookQueueInfo and, when every check passes, posts the
 * subscription asynchronously with the activity's handler and shows its loading view. The checks
 * run in order, and only the first failing one shows a toast. The phone must be exactly 11
 * characters of digits or underscores.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.Globals;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpUtil;
import app.net.LoadingDialog;

class SubscribeClickListener implements View.OnClickListener{

	final BookQueueInfo activity;
	SubscribeClickListener(BookQueueInfo activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Globals.text=activity.phoneNumberEdit.getText().toString();
		// Spinner positions 0 to 3 select queueDept 1, 2, 5 and 10; any other id keeps the
		// previous value, which is then sent as interval.
		switch ((int)activity.departmentSpinner.getSelectedItemId()) {
		case 0:
			activity.queueDept="1";
			break;
		case 1:
			activity.queueDept="2";
			break;
		case 2:
			activity.queueDept="5";
			break;
		case 3:
			activity.queueDept="10";
			break;
		}
		String bookNumberString=activity.bookNumberEdit.getText().toString();
		String bookPhoneNumberString=activity.phoneNumberEdit.getText().toString().trim();
		// Stays 0 when parsing fails; an empty book number passes the pattern check, which also
		// matches empty strings, and is then rejected by the 1–500 range check.
		int bookNumber=0;
		try {
			bookNumber=Integer.parseInt(bookNumberString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String interval=activity.queueDept;
		if (bookPhoneNumberString.length()!=11) {
			Toast.makeText(activity, "请输入正确的手机号码", 2000).show();
		}else if (bookPhoneNumberString.equals("")) {
			Toast.makeText(activity, "手机号码不能为空", 2000).show();
		}else if(!Pattern.matches("^[0-9_]*", bookPhoneNumberString)){
			Toast.makeText(activity, "手机号码只能为数字", 2000).show();
		}else if(!Pattern.matches("^[0-9_]*", bookNumberString)){
			Toast.makeText(activity, "订阅号码只能为数字", 2000).show();
		}else if(bookNumber==0||bookNumber>500){
			Toast.makeText(activity, "就诊号应该1-500之间", 2000).show();
		}else{
			new LoadingDialog();
			try {
				JSONObject param=new JSONObject();
				param.put("requiredNumber",bookNumberString);
				// The trimmed phone number is sent both as deviceToken and as phoneNum.
				param.put("deviceToken",bookPhoneNumberString);
				param.put("interval",interval);
				param.put("phoneType","Android");
				param.put("phoneNum",bookPhoneNumberString);
				HttpUtil.postJsonAsync("https://s1.queue-service.example:443/proxy/hospitals/clinic/departments/"
						+ Queuing.lastQuery + "/subscribecurrentorder", param, "", 1, activity.handler);
				activity.loadingDialog.showLoadingView("正在订阅……", activity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
