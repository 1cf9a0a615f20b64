/*
 * Reacts to a tap in the detail department list. It stores the row's id as the selected subject
 * and shows a loading dialog. It then sends two requests whose replies go to the Department
 * handler: the version request through DepartmentRequests, and a parent-department lookup by that
 * id.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import app.net.HttpUtil;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class ParentDepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final Department department;

	ParentDepartmentItemClickListener(Department department) {
		this.department = department;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// This must be set before loadDepartmentVersion runs, because that method builds its
			// path from selectedSubject.
			Department.selectedSubject = department.detailDeptArray.getJSONObject(position).getString("id");
			department.loadingDialog.show("正在加载……", department.context);

			DepartmentRequests.loadDepartmentVersion(department);

			Log.i("msg", "--------部门ID：" + Department.selectedSubject);
			Log.i("msg", "--------部门名字：zheer");

			JSONObject params = new JSONObject();
			// The content type is sent as an ordinary parameter, alongside parentId and
			// hospitalName.
			params.put("Context-Type", "application/x-www-form-urlencoded");
			params.put("parentId", Department.selectedSubject);
			params.put("hospitalName", "zheer");

			try {
				HttpUtil.logNextUrl = true;
				HttpUtil.getWithParams(
						"https://api.hospital.example:443" + "/proxy/hospitals/zheer/getParentDepartmentByParentId",
						params, 180, department.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
