/*
 * Handles a tap on the sub-department list. It stores the tapped entry's id from expertArray in
 * the shared static KeShiYiSheng.deptId and shows the loading dialog. It then sends two GET
 * requests with that id, and both replies go to the owner's response handler: code 805 carries the
 * doctor list and code 5 the child departments.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AppState implements AdapterView.OnItemClickListener {
	final KeShiYiShengHandler handler;

	AppState(KeShiYiShengHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		try {
			handler.owner.loadingDialog.showLoadingView("正在加载……", handler.owner.context);
			
			JSONObject requestData;
			// The id is written to the static field before either request is sent, so both
			// requests and any screen that reads deptId later see the same department.
			KeShiYiSheng.deptId = handler.owner.expertArray.optJSONObject(position)
					.optString("id");
			requestData = new JSONObject();
			requestData.put("hospitalName", "zheer");
			requestData.put("deptId",KeShiYiSheng.deptId);
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/" + "getDoctorListByDeptId", requestData,
					805, handler.owner.responseHandler);

			// The same id goes out again as parentId. The reply arrives as code 5, which rebuilds
			// the secondary list.
			JSONObject parentDeptData = new JSONObject();
			parentDeptData.put("parentId",KeShiYiSheng.deptId);
			parentDeptData.put("hospitalName", "zheer");
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/" + "getParentDepartmentByParentId",
					parentDeptData, 5,
					handler.owner.responseHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
