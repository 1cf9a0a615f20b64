/*
 * Reacts to a tap on a row of the main department list. It stores the row's id as the selected
 * subject, records the position and pending action 101, and reloads the saved token into
 * CardUiHelper.userCode. It then labels the detail header with the row's name, shows a loading
 * dialog and asks DepartmentRequests to load the department detail.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

class DepartmentItemClickListener2 implements AdapterView.OnItemClickListener {

	final Department department;

	DepartmentItemClickListener2(Department department) {
		this.department = department;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		try {
			Department.selectedSubject = department.mainDeptArray.getJSONObject(position).getString("id");
			Department.pendingCount = position;
			DepartmentRequests.pendingAction = 101;
			// The token comes from the private "State" preferences; if it was never saved,
			// userCode becomes null.
			SharedPreferences settings = department.getSharedPreferences("State", Context.MODE_PRIVATE);
			CardUiHelper.userCode = settings.getString("token", null);
			TextView tvDepartment = (TextView) department.findViewById(R.id.tvDepartment);
			tvDepartment.setText(department.mainDeptArray.getJSONObject(position).getString("name") + ":");
			department.loadingDialog.show("正在加载……", department.context);
			DepartmentRequests.loadDepartmentDetail(department);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
