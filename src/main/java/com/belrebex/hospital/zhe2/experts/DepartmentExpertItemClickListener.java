/*
 * Turns a tap on an expert row into a GET for that expert's details, sent through the activity's
 * handler with tag 1. This is the tag that DepartmentDetailHandler routes to handleDoctorDetail.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.dao.ClinicInfo;

class DepartmentExpertItemClickListener implements
		AdapterView.OnItemClickListener {

	private final List items;
	final DepartmentDetailActivity activity;

	DepartmentExpertItemClickListener(DepartmentDetailActivity activity,
			List adapter) {
		this.activity = activity;
		this.items = adapter;
	}

	// 点击单个专家获取数据
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// items is indexed by the tapped position directly, so it must hold the rows in the same
		// order as the list shows them.
		ClinicInfo clinic = (ClinicInfo) items.get(position);
		String id1 = clinic.getEmail();
		String opId = clinic.getAddress();

		try {
			// getAddress supplies the department segment of the path and getEmail the expert
			// segment; any exception is only printed, so a failed request leaves the screen as it
			// was.
			HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/hospitals/demo/departments/"
					+ opId + "/experts/" + id1, null, 1,
					activity.handler);

			activity.getInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
