/*
 * Empties the location search box and hides the soft keyboard.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearSearchClickListener implements View.OnClickListener {
	final Navigation navigation;

	ClearSearchClickListener(Navigation navigation1) {
		navigation = navigation1;
	}

	public void onClick(View v) {
		// 清空搜索框
		Navigation.searchInput.setText("");
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) navigation
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token of the result list is used because any view attached to the same window is
		// enough to close the keyboard there.
		imm
				.hideSoftInputFromWindow(navigation.searchResultList
						.getWindowToken(), 0);
	}
}
