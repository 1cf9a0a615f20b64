/*
 * Handles a tap on the secondary department list that the code 5 reply builds. It takes the tapped
 * entry's id from categoryArray as the new KeShiYiSheng.deptId and sends the same two requests as
 * AppState, so the doctor list (805) and that department's own child list (5) reload for it.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CardActivity implements AdapterView.OnItemClickListener {
	final KeShiYiShengHandler handler;

	CardActivity(KeShiYiShengHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		try {
			
			// The id is stored before the loading dialog is shown. Both requests below read it
			// from the static field.
			KeShiYiSheng.deptId = handler.owner.categoryArray.optJSONObject(position)
					.optString("id");
			handler.owner.loadingDialog.showLoadingView("正在加载……", handler.owner.context);
			JSONObject requestData = new JSONObject();
			requestData.put("hospitalName", "zheer");
			requestData.put("deptId",KeShiYiSheng.deptId);
			HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/" + "getDoctorListByDeptId", requestData,
					805, handler.owner.responseHandler);

			JSONObject parentDeptData = new JSONObject();
			parentDeptData.put("parentId",KeShiYiSheng.deptId);
			parentDeptData.put("hospitalName", "zheer");
			// The code 5 reply installs this same listener on the rebuilt list, so repeated taps
			// walk down the department tree one level at a time.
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
