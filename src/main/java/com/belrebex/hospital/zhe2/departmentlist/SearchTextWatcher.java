/*
 * Watches the first search field. After each edit with non-blank text, it clears firstLoad and
 * queries the keyword search with the trimmed, URL-encoded keyword and the user token. Blank text
 * instead hides the keyboard and the search list, and shows the main list again.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import app.net.HttpUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONObject;

class SearchTextWatcher implements TextWatcher {

	final Department department;

	SearchTextWatcher(Department department) {
		this.department = department;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text made only of spaces counts as blank, so typing spaces returns to the main list.
		if (!department.searchEdit.getText().toString().trim().equals("")) {
			try {
				Department.firstLoad = false;
				String keyword = department.searchEdit.getText().toString().trim();
				JSONObject params = new JSONObject();
				params.put("token", CardUiHelper.userCode);
				HttpUtil.getWithParams(
						"https://api.hospital.example:443" + "/proxy/hospitals/zheer/searchdeptbykeyword/"
								+ UrlEncoder.encode(keyword), params, 1, department.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UiUtil.hideKeyboard(department, department.searchEdit);
			department.searchListView.setVisibility(View.GONE);
			Department.mainListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only afterTextChanged acts; this callback and onTextChanged are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
