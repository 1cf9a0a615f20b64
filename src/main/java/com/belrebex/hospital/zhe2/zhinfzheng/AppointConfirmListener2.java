/*
 * Dialog button handler that posts an appointment for the slot last picked in PaibanClickListener,
 * and shows a loading dialog while the request runs.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.DialogInterface;

import app.net.HttpUtil;

class AppointConfirmListener2 implements DialogInterface.OnClickListener {

    final ZZuExperts experts;

    AppointConfirmListener2(ZZuExperts expertsInstance) {
        experts = expertsInstance;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The JSON body is built by hand from the static slot fields, with number and scope
        // written unquoted.
        String bodyStr = "{\"schedule_id\":\"" + ZZuExperts.slotId + "\",\"date\":\"" + ZZuExperts.slotDate + "\",\"number\":" + ZZuExperts.slotNumber + ",\"scope\":" + ZZuExperts.slotScope + "}";
        String path = "https://api.hospital.example:443/proxy/hospitals/main/departments/" + ZZuExperts.expertDepartmentId + "/experts/" + ZZuExperts.photoExpertId + "/appoint";
        // Request code 1900 routes the reply to the booking branch of ExpertsHandler.
        HttpUtil.postAsync(path, bodyStr, 1900, experts.handler);
        experts.loading.show("正在加载...", experts);
    }
}
