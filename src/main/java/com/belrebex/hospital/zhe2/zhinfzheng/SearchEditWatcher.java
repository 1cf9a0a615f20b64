package com.belrebex.hospital.zhe2.zhinfzheng;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;

/**
 * Runs the symptom search of the body screen on every edit of its search box.
 */
class SearchEditWatcher implements TextWatcher {

	final ZhiNengFZActivity activity;

	SearchEditWatcher(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every change, including setText from code. A JSONException is only
		// printed, and the box keeps its text.
		try {
			activity.search();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
