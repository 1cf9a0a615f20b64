/*
 * Runs a live expert search as the user types. Each change whose text still has non-space
 * characters sends a GET to searchExpertBy with tag 1 on responseHandler. An empty box sets the
 * full adapter back on listView.
 */
package com.belrebex.hospital.zhe2.experts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.HttpUtil;

class DoctorSearchTextWatcher implements TextWatcher {

	final DepartmentDoctorActivity activity;

	DoctorSearchTextWatcher(DepartmentDoctorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every space is removed, so " a b " searches for "ab" and a box holding only spaces
		// counts as empty.
		String key = s.toString().replaceAll(" ", "");
		if (!TextUtils.isEmpty(key)) {
			try {
				JSONObject params = new JSONObject();
				params.put("searchExpert", true);
				// UTF-8 encoding keeps non-ASCII names valid in the path segment.
				String keyEncoded = URLEncoder.encode(key, "UTF-8");
				HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/hospitals/demo/searchExpertBy/"
						+ keyEncoded, params, 1,
						activity.responseHandler);
				activity.getInstance();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			activity.listView.setAdapter(activity.adapter);
		}
	}

	/**
	 * Required by TextWatcher; all work happens in onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
