/*
 * Reacts to a tap in the schedule list by copying the row's date, scope and status into
 * Department's static fields. Only when the status text is 有号 does it show a loading dialog,
 * retitle the page and load that schedule.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class ScheduleItemClickListener2 implements AdapterView.OnItemClickListener {

	final Department department;

	ScheduleItemClickListener2(Department department) {
		this.department = department;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// loadSchedule reads scheduleDate and scheduleScope.
			Department.scheduleDate = department.scheduleArray.getJSONObject(position).getString("date");
			Department.scheduleScope = department.scheduleArray.getJSONObject(position).getString("scope");
			Department.scheduleStatus = department.scheduleArray.getJSONObject(position).getString("status");

			// For any other status the fields are still updated, but no request is sent.
			if (Department.scheduleStatus.equals("有号")) {
				department.loadingDialog.show("正在加载……", department.context);

				department.titleText.setText("预约号源");
				DepartmentRequests.loadSchedule(department);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
