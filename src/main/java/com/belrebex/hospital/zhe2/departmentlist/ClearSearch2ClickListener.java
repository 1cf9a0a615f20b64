/*
 * Click handler that clears the text of Department's searchEdit1 search field when its view is
 * tapped.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;

class ClearSearch2ClickListener implements View.OnClickListener {

	final Department department;

	ClearSearch2ClickListener(Department department) {
		this.department = department;
	}

	@Override
	public void onClick(View v) {
		department.searchEdit1.setText("");
	}
}
