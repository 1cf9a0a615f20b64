/*
 * Click handler that clears the text of Department's searchEdit search field when its view is
 * tapped.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final Department department;

	ClearSearchClickListener(Department department) {
		this.department = department;
	}

	@Override
	public void onClick(View v) {
		department.searchEdit.setText("");
	}
}
