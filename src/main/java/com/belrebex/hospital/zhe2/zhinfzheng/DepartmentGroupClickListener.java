/*
 * When a department group is tapped, records its position in activity.count and shows the loading
 * view. It then reads the group's "departmentName" from activity.jsonItems, URL-encodes it and
 * requests that department's list through HttpUtil.getWithParams. The reply is delivered to
 * activity.handler.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import app.net.HttpUtil;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.hospital.zhe2.common.UrlEncoder;

import org.json.JSONObject;

/**
 * 点击科室，向服务器请求该科室的子科室列表
 */
class DepartmentGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final DepartmentHandler owner;

	DepartmentGroupClickListener(DepartmentHandler owner) {
		this.owner = owner;
	}

	@Override
    public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		owner.activity.count = groupPosition;

		try {
			
			Log.i("", "----------111111111111111111111");
			owner.activity.loadingDialog.showLoadingView("正在加载……", owner.activity);
			// getJSONObject throws if jsonItems has no entry at this position. The catch only
			// prints the trace, so no request is sent.
			JSONObject departmentItem = owner.activity.jsonItems
					.getJSONObject(groupPosition);

			String departmentName = departmentItem.optString("departmentName");
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("departmentName",
					UrlEncoder.encode(departmentName));
			jsonRequest.put("hospitalName", "zheer");
			// 向服务器请求该科室的数据
			String departmentListUrl = "https://api.hospital.example:443/proxy/hospitals/zheer/getFZFZDepartmentList/";
			HttpUtil.getWithParams(departmentListUrl, jsonRequest,
					2, owner.activity.handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returning false lets the list expand or collapse the group as usual, which in turn
		// triggers GroupExpandCollapser.
		return false;
	}

}
