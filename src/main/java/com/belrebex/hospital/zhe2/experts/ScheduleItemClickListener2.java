/*
 * The department id is fixed when the listener is built, while date, scope and status come from
 * scheduleArray at the tapped position. Experts.doctorId must already hold the doctor before a
 * tap. The roster reply reaches the screen handler under request code 3.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;
import android.widget.AdapterView;

import app.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handler for a schedule row; copies the doctor's department and the row's date, scope and
 * status into shared static state on Experts, then requests the roster for this department.
 */
class ScheduleItemClickListener2 implements AdapterView.OnItemClickListener {
    private final String departmentId;
    final Experts experts;

    ScheduleItemClickListener2(Experts experts, String departmentId) {
        this.experts = experts;
        this.departmentId = departmentId;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            Experts.scheduleDepartmentId = this.departmentId;
            // If the row lacks date, scope or status, getString throws, the outer catch skips the
            // request, and fields assigned above stay overwritten.
            Experts.scheduleDate = this.experts.scheduleArray.getJSONObject(position).getString("date");
            Experts.scheduleScope = this.experts.scheduleArray.getJSONObject(position).getString("scope");
            Experts.scheduleStatus = this.experts.scheduleArray.getJSONObject(position).getString("status");
            JSONObject tempJson = new JSONObject();
            try {
                // A failure here is only logged, so the request can still go out with a partial
                // parameter set.
                tempJson.put("doctor", Experts.doctorId);
                tempJson.put("scope", Experts.scheduleScope);
                tempJson.put("date", Experts.scheduleDate);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Only load the schedule when appointments are still available
            if (Experts.scheduleStatus.equals("有号")) {
                this.experts.loadingDialog.showLoadingView("正在加载……", this.experts.context);
                try {
                    HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/zheer/departments/" + this.departmentId + "/paiban", tempJson, 3, this.experts.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.experts.toast.setText("发生了未知错误！");
                    this.experts.toast.show();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
