/*
 * Resets the department screen's search: empties the search box, shows the intro views again, puts
 * the full doctorAdapter back on doctorList and hides the keyboard, in that order.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

class DepartmentSearchClickListener implements OnClickListener {

	final DepartmentDetailActivity activity;

	DepartmentSearchClickListener(DepartmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText searchEditText = (EditText) activity
				.findViewById(R.id.searchEditText);
		searchEditText.setText("");
		activity.showIntroViews();
		activity.doctorList.setAdapter(activity.doctorAdapter);
		UiUtil.hideKeyboard(activity, searchEditText);
	}

}
