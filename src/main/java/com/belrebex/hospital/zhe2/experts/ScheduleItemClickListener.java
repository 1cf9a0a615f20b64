/*
 * When a schedule day is tapped in DoctorDetailActivity, builds a query from the current doctor's
 * id, the day's scope and its date. Only if the day's status is "有号" does it request that
 * department's paiban, with tag 0 on detailHandler. Tag 0 is the value DoctorDetailHandler
 * requires before opening registration.
 */
package com.belrebex.hospital.zhe2.experts;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.HttpUtil;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

	private final JSONArray schedules;
	final DoctorDetailActivity activity;

	ScheduleItemClickListener(DoctorDetailActivity activity, JSONArray schedules) {
		this.activity = activity;
		this.schedules = schedules;
	}

	// 点击单个日期获取数据
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		try {
			// All three fields are read before any request, so a missing key ends the click with
			// only a printed trace.
			String date = schedules.getJSONObject(position).getString("date");
			String scope = schedules.getJSONObject(position).getString("scope");
			String status = schedules.getJSONObject(position)
					.getString("status");

			JSONObject data = new JSONObject();

			// currentDoctor is static and must be set before any day is tapped.
			data.put("doctor", DoctorDetailActivity.currentDoctor.getId());
			data.put("scope", scope);
			data.put("date", date);

			// Any other status sends nothing, and the tap has no visible effect.
			if (status.equals("有号")) {
				String deptId = schedules.getJSONObject(position).getString(
						"deptId");
				Log.i("", "------------------部门的ID：" + deptId);
				HttpUtil.getWithParams(
						"https://s1.hospital.example:443/proxy/hospitals/demo/departments/"
								+ deptId + "/paiban", data,
						0, activity.detailHandler);
				activity.getInstance();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
