/*
 * Click handler for the expert result list. It reads the tapped row's expert id and department id
 * from the JSON array, then requests that expert's details with request code 2, sent to Experts'
 * handler. It then shows the activity's loading view.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.experts.Experts;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.HttpUtil;

class ExpertItemClickListener
implements AdapterView.OnItemClickListener {
    final CurrentDepartmentForExpertActivity activity;
    private final JSONArray items;

    ExpertItemClickListener(CurrentDepartmentForExpertActivity currentDepartmentForExpertActivity, JSONArray jSONArray) {
        this.activity = currentDepartmentForExpertActivity;
        this.items = jSONArray;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position indexes items directly, so the list rows must follow the array's order; a
            // row without id throws, is caught, and nothing is requested.
            String expertId = this.items.getJSONObject(position).getString("id");
            // optString gives an empty string when departmentId is absent, which leaves an empty
            // path segment in the URL.
            String departmentId = this.items.getJSONObject(position).optString("departmentId");
            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/main/departments/" + departmentId + "/experts/" + expertId, null, 2, Experts.instance.handler);
            Experts.pendingSubmit = true;
            CurrentDepartmentForExpertActivity.dataLoaded = true;
            this.activity.showLoading();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
