/*
 * Starts the drill-down from a tapped row of the main department list. The row's departmentId and
 * position go into static Department fields, and the stored token is loaded into
 * CardUiHelper.userCode. Two requests then go out, and the child-department reply returns to the
 * Department handler under request code 180.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChildDepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final Department department;

	ChildDepartmentItemClickListener(Department department) {
		this.department = department;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// getJSONObject throws before any field is written, so a bad position leaves the
			// shared state as it was and only prints the trace.
			Department.selectedSubject = department.mainDeptArray
					.getJSONObject(position).getString("departmentId");
			Department.pendingCount = position;
			DepartmentRequests.pendingAction = 101;
			// The token is read from the private "State" preferences; when none is stored,
			// getString's default makes userCode null.
			CardUiHelper.userCode = department.getSharedPreferences("State", Context.MODE_PRIVATE)
					.getString("token", null);
			department.loadingDialog.show("正在加载……", department.context);
			DepartmentRequests.loadDepartmentVersion(department);
			JSONObject parentIdItem = new JSONObject();
			parentIdItem.put("parentId", Department.selectedSubject);
			parentIdItem.put("hospitalName", "samplehospital");
			// A failure of the HTTP call is caught here, so it never reaches the outer
			// JSONException handler.
			try {
				Log.i("msg", "------------>>>当前科室下的子科室--------->>>>");
				HttpUtil.logNextUrl = true;
				HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/samplehospital/getParentDepartmentByParentId",
						parentIdItem, 180, department.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
