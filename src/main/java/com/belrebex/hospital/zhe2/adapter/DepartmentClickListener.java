/*
 * Handles taps on department rows: it reads the department id stored as the view's tag, puts it
 * with the hospital name into a JSON parameter object and sends a GET request whose reply goes to
 * the adapter's handler.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.view.View;

import app.net.HttpUtil;

import org.json.JSONObject;

class DepartmentClickListener implements View.OnClickListener {
    final DepartmentListAdapter adapter;

    DepartmentClickListener(DepartmentListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // The tag is the PairItem value set in DepartmentListAdapter.getView.
        String deptId = (String) view.getTag();

        JSONObject params = new JSONObject();
        try {
            params.put("hospitalName", "demohospital");
            params.put("deptId", deptId);

            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/demohospital/getSecondListDepartment",
                    params, 120, adapter.handler);

        } catch (Exception e) {
            // Any failure while building or sending the request is only logged.
            e.printStackTrace();
        }
    }

}
