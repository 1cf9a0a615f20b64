/*
 * Handles a tap on a department row. It stores the row's RecordBean through
 * DepartmentDetailActivity.setDepartment, then sends two GET requests on the adapter's handler:
 * one for the department's doctors with request code 805 and one for its child departments with
 * code 110. DeptHandler routes the replies by those codes.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.util.Log;
import android.view.View;

import com.belrebex.hospital.zhe2.dao.RecordBean;
import com.belrebex.hospital.zhe2.experts.DepartmentDetailActivity;

import org.json.JSONObject;

import app.net.HttpUtil;

class DeptClickListener implements View.OnClickListener {
	final CategoryAdapter host;

    DeptClickListener(CategoryAdapter host) {
        this.host = host;
    }

	@Override
	public void onClick(View v) {
		// The reply count is reset before the tag is checked, so a row with no tag still resets it.
		host.resetCount();
		RecordBean department = (RecordBean) v.getTag();
		if (department != null) {
			DepartmentDetailActivity.setDepartment(department);
			try {
				Log.i("", "----------->>>>deptID:" + department.getTitle());
				JSONObject doctorNet = new JSONObject();
				// The bean's title serves as the department id in both requests.
				String deptId = department.getTitle();

				doctorNet.put("hospitalName", "zheer");

				doctorNet.put("deptId", deptId);
				HttpUtil.getWithParams(
						"https://api.hospital.example:443/proxy/hospitals/zheer/getDoctorListByDeptId",
						doctorNet, 805, host.handler);

				JSONObject nextDeptNet = new JSONObject();
				nextDeptNet.put("parentId", department.getTitle());
				nextDeptNet.put("hospitalName", "zheer");
				HttpUtil.getWithParams(
						"https://api.hospital.example:443/proxy/hospitals/zheer/getParentDepartmentByParentId",
						nextDeptNet, 110, host.handler);

				host.activity.getInstance();

			} catch (Exception e) {
				// Any exception from building the JSON or sending is only logged, so a request
				// already sent can still reply while the later one is skipped.
				Log.i("", "--------------->>>网络错误");
				e.printStackTrace();
			}
		}
	}
}
