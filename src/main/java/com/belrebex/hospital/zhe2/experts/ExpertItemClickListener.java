/*
 * Handles a tap on a search result row. It shows the loading dialog, hides the soft keyboard and
 * requests that expert's details using the row's id and departmentId from pendingArray. The
 * request is tagged 2, so the reply lands in the case 2 branch of ExpertsResponseHandler.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.net.HttpUtil;

import org.json.JSONObject;

class ExpertItemClickListener implements OnItemClickListener {
	final ExpertsResponseHandler handler;

	ExpertItemClickListener(ExpertsResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			handler.experts.loadingDialog.show("正在加载……", handler.experts.context);
			InputMethodManager imm0 = (InputMethodManager) handler.experts
					.getSystemService(handler.experts.INPUT_METHOD_SERVICE);
			imm0.hideSoftInputFromWindow(
					handler.experts.searchEditText.getWindowToken(), 0);
			// The position indexes pendingArray, which the handler's tag 1 branch filled in the
			// same order as the rows shown.
			String expertId = handler.experts.pendingArray.getJSONObject(
					position).getString("id");
			handler.experts.tempIndex = position;
			String departmentId = handler.experts.pendingArray.getJSONObject(
					position).optString("departmentId");
			JSONObject json = new JSONObject();
			json.put("version", true);
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/sample/departments/"
					+ departmentId + "/experts/" + expertId, json,
					2, handler.experts.handler);
		} catch (Exception e) {
			// Any failure, such as a row with no id, is only printed to the stack trace.
			e.printStackTrace();
		}
	}
}
