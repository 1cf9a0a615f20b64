/*
 * Text watcher that reruns the search screen's result refresh after every edit of the box it
 * watches.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容改变时刷新搜索结果
 */
class SearchTextWatcher implements TextWatcher {
	final Search search;

	SearchTextWatcher(Search search) {
		this.search = search;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only the after-change callback acts, so the refresh sees the finished text; the other two
	 * callbacks are empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		search.refreshResults();
	}
}
