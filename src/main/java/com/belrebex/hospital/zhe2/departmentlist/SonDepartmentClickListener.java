/*
 * Shows a fixed set of sub-departments when its view is tapped. The array given at construction is
 * logged and handed to Department.showDepartments, and a JSONException from that call is only
 * printed.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class SonDepartmentClickListener implements View.OnClickListener {
	final Department department;
	private final JSONArray departmentArray;

	SonDepartmentClickListener(Department depart,
			JSONArray subDepartmentArray) {
		this.department = depart;
		this.departmentArray = subDepartmentArray;
	}

	@Override
	public void onClick(View view) {
		try {
			Log.i("msg", ".........handleSonDepartmenet>>>>>>>*********: "
					+ departmentArray.toString());
			department.showDepartments(departmentArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
