/*
 * Handles a tap on a schedule row of the department detail page. The row's date, scope and status
 * are read from the scheduleArray stored by the code 2 reply and copied into static Department
 * fields. Only a status of "有号" sends the slot request, whose URL is built from
 * Department.departmentId and whose reply returns under code 3.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final DepartmentHandler handler;

	ScheduleItemClickListener(DepartmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long thisId) {
		JSONObject item = null;
		try {
			// These fields are set before the status check, so a tap on a day with another status
			// still replaces the previous tap's values without sending anything.
			Department.scheduleDate = handler.department.scheduleArray
					.getJSONObject(position).getString("date");
			Department.scheduleScope = handler.department.scheduleArray
					.getJSONObject(position).getString("scope");
			Department.scheduleStatus = handler.department.scheduleArray
					.getJSONObject(position).getString("status");

			if (Department.scheduleStatus.equals("有号")) {
				handler.department.loadingDialog.show("正在加载……",
						handler.department.context);

				item = new JSONObject();
				try {
					item.put("scope", Department.scheduleScope);
					item.put("date", Department.scheduleDate);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/samplehospital/departments/"
							+ Department.departmentId
							+ "/paiban", item, 3, handler.department.handler);
				} catch (Exception e) {
					e.printStackTrace();
					handler.department.toast.setText("发生了未知错误！");
					handler.department.toast.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
