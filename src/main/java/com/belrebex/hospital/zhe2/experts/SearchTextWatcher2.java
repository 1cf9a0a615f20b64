/*
 * Runs an expert search on every edit of the search box. Non-empty text has its spaces removed, is
 * URL-encoded as UTF-8 and is sent as a path segment tagged 1 for ExpertsResponseHandler. Empty
 * text brings back the main layout and list and hides the search results.
 */
package com.belrebex.hospital.zhe2.experts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.net.URLEncoder;

class SearchTextWatcher2 implements TextWatcher {

	final Experts experts;
	SearchTextWatcher2(Experts experts) {
		this.experts = experts;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!experts.searchEditText.getText().toString().equals("")) {
			experts.loadingDialog.show("正在加载……", experts.context);
			try {
				// Spaces are removed before encoding, so 张 三 is sent as the encoded form of 张三.
				HttpUtil.getWithParams(
						"https://api.hospital.example:443/proxy/hospitals/sample/searchExpertBy/"
								+ URLEncoder
										.encode(experts.searchEditText
												.getText().toString()
												.replaceAll(" ", ""),
												"UTF-8"),
						null, 1,
						experts.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (experts.searchEditText
				.getText().toString().equals("")) {
		
				// ClearSearchClickListener's setText("") also lands here, because setText notifies
				// this watcher.
				experts.findViewById(R.id.ltExpMain).setVisibility(View.VISIBLE);
				experts.searchListView.setVisibility(View.GONE);
				Experts.mainListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
