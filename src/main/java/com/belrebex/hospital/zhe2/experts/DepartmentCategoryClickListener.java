/*
 * Handles a tap on a row of the category list in Experts. The row at the tapped position in
 * categoryArray supplies both the id and the name, and its position is kept in tempOffset. Before
 * the department view is loaded, the handler hides the search layout, sets the selected tab, reads
 * the saved token and labels tvDepartment with the name and a colon. The loading dialog is shown
 * before ExpertsViewHelper.showDepartments is called.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

/**
 * Handles a click on a department row: it records the department id and the token, then loads that
 * department's view.
 */
class DepartmentCategoryClickListener implements OnItemClickListener {
	final ExpertsResponseHandler handler;

	DepartmentCategoryClickListener(ExpertsResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			handler.experts.searchLayout.setVisibility(View.GONE);
			// categoryArray must already hold a row at this position. If it doesn't, or the row
			// has no "id", the catch below ends the handler with only the search layout hidden.
			Experts.currentDoctorId = handler.experts.categoryArray
					.getJSONObject(position).getString("id");
			handler.experts.tempOffset = position;
			ExpertsViewHelper.selectedTab = 101;
			SharedPreferences prefs2 = handler.experts
					.getSharedPreferences("State", Context.MODE_PRIVATE);
			// Holds null when no token has been saved.
			CardUiHelper.userCode = prefs2.getString("token", null);
			TextView textView2 = (TextView) handler.experts
					.findViewById(R.id.tvDepartment);
			// For example, a row named 内科 labels the view "内科:".
			textView2.setText(handler.experts.categoryArray.getJSONObject(position)
					.getString("name")
					+ ":");
			handler.experts.loadingDialog.show("正在加载……", handler.experts.context);
			ExpertsViewHelper.showDepartments(handler.experts);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
