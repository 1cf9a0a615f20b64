/*
 * Resets the doctor search: empties the search box, sets the activity's full adapter back on
 * listView and hides the keyboard, leaving the list as it was before any search.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

class DoctorSearchClickListener implements OnClickListener {

	final DepartmentDoctorActivity activity;

	DoctorSearchClickListener(DepartmentDoctorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText searchEditText = (EditText) activity
				.findViewById(R.id.searchEditText);
		searchEditText.setText("");
		activity.listView.setAdapter(activity.adapter);
		UiUtil.hideKeyboard(activity, searchEditText);
	}

}
