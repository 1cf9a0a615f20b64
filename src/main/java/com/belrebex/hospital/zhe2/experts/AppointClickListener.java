/*
 * Positive button of the appointment confirmation dialog. It builds a JSON body by string
 * concatenation from static slot fields on Experts and posts it asynchronously to a path made from
 * the static department and doctor ids. Reply code 1900 goes to the Experts handler, and the
 * loading dialog is then shown.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.DialogInterface;

import app.net.HttpUtil;

/** 确认后提交专家预约请求 */
class AppointClickListener implements DialogInterface.OnClickListener {
	private final Experts experts;

	AppointClickListener(Experts experts) {
		this.experts = experts;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The schedule id and date are written as quoted strings, while slotNumber and slotScope
		// are inserted unquoted as raw JSON values.
		String body = "{\"schedule_id\":\"" + Experts.slotId + "\",\"date\":\"" + Experts.slotDate + "\",\"number\":" + Experts.slotNumber
				+ "," + "\"scope\":" + Experts.slotScope + "}";
		HttpUtil.postAsync("https://api.hospital.example:443/proxy/hospitals/zheer/departments/" + Experts.scheduleDepartmentId + "/experts/" + Experts.photoDoctorId
				+ "/appoint", body, 1900, experts.handler);
		experts.loadingDialog.showLoadingView("正在加载...", experts.context);
	}
}
