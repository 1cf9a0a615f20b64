/*
 * Handles a tap on a schedule row of the current expert. It copies the row's deptId, date, scope
 * and status into static fields of Experts. Only when the status is 有号 does it request that
 * department's paiban list for the doctor, date and scope, tagged 170 for ExpertsResponseHandler.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ExpertScheduleItemClickListener implements OnItemClickListener {
	final Experts experts;

	ExpertScheduleItemClickListener(Experts experts) {
		this.experts = experts;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			JSONObject schedule = experts.scheduleArray.getJSONObject(position);
			Experts.scheduleDepartmentId = schedule.getString("deptId");
			Experts.scheduleDate = schedule.getString("date");
			Experts.scheduleScope = schedule.getString("scope");
			Experts.scheduleStatus = schedule.getString("status");
			// temp holds the doctor, scope and date query parameters sent with the paiban request.
			JSONObject temp = new JSONObject();
			try {
				temp.put("doctor", Experts.doctorId);
				temp.put("scope", Experts.scheduleScope);
				temp.put("date", Experts.scheduleDate);
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// Rows with any other status only update the static fields and send no request.
			if (Experts.scheduleStatus.equals("有号")) {
				experts.loadingDialog.show("正在加载……", experts.context);
				try {
					experts.titleText.setText("预约号次");
					HttpUtil.getWithParams(
							"https://api.hospital.example:443/proxy/hospitals/sample/departments/"
									+ Experts.scheduleDepartmentId + "/paiban", temp,
							170,
							experts.handler);
				} catch (Exception e) {
					e.printStackTrace();
					experts.toast.setText("发生了未知错误！");
					experts.toast.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
