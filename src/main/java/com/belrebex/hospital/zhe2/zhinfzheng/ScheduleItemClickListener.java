/*
 * Handles a tap on a row of the expert's schedule list. It copies the row's date, scope and status
 * from scheduleItems into static fields of ZZuExperts. Only when the status is 有号 does it show the
 * loading dialog and request that department's slots, using request code 170, the code that
 * ExpertsHandler's schedule branch reads.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ZZuExperts experts;

    ScheduleItemClickListener(ZZuExperts expertsInstance) {
        experts = expertsInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        try {
            // getJSONObject throws JSONException when arg2 is past the end of the array, and the
            // outer catch only prints it.
            Log.i("", "------------>>>: fuck data: " + experts.scheduleItems.getJSONObject(arg2));
            // Each getString throws if its key is absent, so a row without date, scope, status or
            // deptId sends no request.
            ZZuExperts.scheduleDate = experts.scheduleItems.getJSONObject(arg2).getString("date");
            ZZuExperts.scheduleScope = experts.scheduleItems.getJSONObject(arg2).getString("scope");
            ZZuExperts.scheduleStatus = experts.scheduleItems.getJSONObject(arg2).getString("status");
            String deptId = experts.scheduleItems.getJSONObject(arg2).getString("deptId");
            // The query carries the selected expert's id from scheduleExpertId, together with the
            // row's scope and date.
            JSONObject params = new JSONObject();
            try {
                params.put("doctor", ZZuExperts.scheduleExpertId);
                params.put("scope", ZZuExperts.scheduleScope);
                params.put("date", ZZuExperts.scheduleDate);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Rows with any other status do nothing beyond storing the values above.
            if (ZZuExperts.scheduleStatus.equals("有号")) {
                String message = "正在加载……";
                experts.loading.show(message, experts.context);
                // When expertCount is 3, the same request gets an extra famousExpertPrompt=true
                // parameter; otherwise the parameters are unchanged.
                if (ZZuExperts.expertCount != 3) {
                    try {
                        HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/main/departments/"
                                + deptId + "/paiban", params, 170, experts.handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        experts.toast.setText("发生了未知错误！");
                        experts.toast.show();
                    }
                } else {
                    try {
                        message = "正在加载……";
                        experts.loading.show(message, experts.context);
                        params.put("famousExpertPrompt", "true");
                        HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/main/departments/"
                                + deptId + "/paiban", params, 170, experts.handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        experts.toast.setText("发生了未知错误！");
                        experts.toast.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
