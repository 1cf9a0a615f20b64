/*
 * Static helpers that send the department screen's network requests and switch its layouts, with
 * each reply going to the Department's handler. Their inputs come from static fields on Department
 * that the click listeners fill first. loadDepartmentDetail and loadDepartmentVersion need
 * selectedSubject, and loadSchedule needs departmentId, scheduleDate and scheduleScope.
 * showAppointConfirm needs slotId and confirmMessage from a slot click.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import app.net.HttpUtil;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentRequests {

	/**
	 * Shared action code: a main-list tap sets 101 and loadDepartmentVersion sets 102.
	 */
	static int pendingAction;

	public static void loadDepartmentDetail(Department dept) {

		RelativeLayout ltMain = (RelativeLayout) dept.findViewById(R.id.ltDeptMain);
		RelativeLayout ltDetail = (RelativeLayout) dept.findViewById(R.id.ltDeptDetail);
		// The detail layout is made visible and the main layout GONE before the request is sent.
		ltDetail.setVisibility(View.VISIBLE);
		ltMain.setVisibility(View.GONE);
		JSONObject params = new JSONObject();
		try {
			params.put("category", Department.selectedSubject);
			params.put("getPrompt", "true");
			try {
				// This inner catch handles failures of the HTTP call and shows an error toast;
				// failed JSON puts only print a stack trace.
				HttpUtil.getWithParams(
						"https://api.hospital.example:443" + "/proxy/hospitals/zheer/departments/", params, 120,
						dept.handler);
			} catch (Exception e) {
				e.printStackTrace();
				dept.toast.setText("发生了未知错误！");
				dept.toast.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void loadDepartmentVersion(Department dept) {
		// This overwrites any 101 left by a main-list tap.
		pendingAction = 102;
		try {
			JSONObject params = new JSONObject();
			params.put("version", true);
			HttpUtil.getWithParams("https://api.hospital.example:443" + "/proxy/hospitals/zheer/departments/"
					+ Department.selectedSubject, params, 130, dept.handler);
		} catch (Exception e) {
			e.printStackTrace();
			dept.toast.setText("发生了未知错误！");
			dept.toast.show();
		}
	}

	public static void loadSchedule(Department dept) {
		JSONObject params = new JSONObject();
		// A failed put is only logged, and the request below is still sent with whatever
		// parameters were added.
		try {
			params.put("scope", Department.scheduleScope);
			params.put("date", Department.scheduleDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			HttpUtil.getWithParams("https://api.hospital.example:443" + "/proxy/hospitals/zheer/departments/"
					+ Department.departmentId + "/paiban", params, 170, dept.handler);
		} catch (Exception e) {
			e.printStackTrace();
			dept.toast.setText("发生了未知错误！");
			dept.toast.show();
		}
	}

	/**
	 * Asks for confirmation only once a slot id is stored; the message is confirmMessage from the
	 * slot click.
	 */
	public static void showAppointConfirm(Department dept) {
		if (Department.slotId == null) {
			dept.toast.setText("请选择就诊时间");
			dept.toast.show();
		} else {
			// The positive button hands off to AppointConfirmListener, which sends the booking.
			// The negative button has no listener, so it just closes the dialog.
			AlertDialog.Builder b2 = new AlertDialog.Builder(dept);
			b2.setTitle("提示").setMessage(Department.confirmMessage)
					.setPositiveButton("确定预约", new AppointConfirmListener(dept)).setNegativeButton("稍后预约", null);
			b2.show();
		}
	}

	/**
	 * Collapses the introduction to three lines and swaps the buttons so only the expand button
	 * shows. onbtnMsgPushClicked reverses this and allows up to 100 lines.
	 */
	public static void onbtnMsgInClicked(Department dept) {
		RelativeLayout rLayout = (RelativeLayout) dept.findViewById(R.id.ltDeptConcents);
		TextView tvIntroduction = (TextView) dept.findViewById(R.id.tvDeptIntroduction);
		tvIntroduction.setMaxLines(3);

		Button btnPushMsg = (Button) dept.findViewById(R.id.btnMsgPush);
		Button btnInMsg = (Button) dept.findViewById(R.id.btnMsgIn);
		btnPushMsg.setVisibility(View.VISIBLE);
		btnInMsg.setVisibility(View.INVISIBLE);
		// Re-measures the container after the line limit and button visibility change.
		rLayout.requestLayout();
	}

	public static void onbtnMsgPushClicked(Department dept) {
		RelativeLayout rLayout = (RelativeLayout) dept.findViewById(R.id.ltDeptConcents);
		TextView tvIntroduction = (TextView) dept.findViewById(R.id.tvDeptIntroduction);
		tvIntroduction.setMaxLines(100);
		Button btnPushMsg = (Button) dept.findViewById(R.id.btnMsgPush);
		Button btnInMsg = (Button) dept.findViewById(R.id.btnMsgIn);
		btnPushMsg.setVisibility(View.INVISIBLE);
		btnInMsg.setVisibility(View.VISIBLE);
		rLayout.requestLayout();
	}
}
