/*
 * Opens the details of a tapped search result. The row's "id" is read from the detailDeptArray
 * stored by the search reply, and a request flagged version=true is sent. Its reply returns to the
 * Department handler under code 2, which draws the detail page.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UiUtil;

import org.json.JSONObject;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final DepartmentHandler handler;

	DepartmentItemClickListener(DepartmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The search keyboard is hidden before the loading dialog appears.
			UiUtil.hideKeyboard(handler.department,
					handler.department.searchEdit);

			handler.department.loadingDialog.show("正在加载……",
					handler.department.context);
			String departId = handler.department.detailDeptArray.getJSONObject(
					position).getString("id");
			JSONObject item = new JSONObject();
			item.put("version", true);
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/samplehospital/departments/"
					+ departId, item, 2, handler.department.handler);

		} catch (Exception e) {
			e.printStackTrace();
			handler.department.toast.setText("发生了未知错误！");
			handler.department.toast.show();
		}

	}

}
