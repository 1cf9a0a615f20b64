/*
 * Handles a tap in the flat search result list. It sends the tapped entry's diseaseId in the same
 * detail request that expandable-list child taps make.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

import app.net.HttpUtil;

class DiseaseItemClickListener implements AdapterView.OnItemClickListener {

    final DiseaseSearchHandler outer;

    DiseaseItemClickListener(DiseaseSearchHandler diseaseSearchHandler) {
        outer = diseaseSearchHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        try {
            // This value is 103, while child taps set 104; the request sent is the same.
            outer.diseaseSearch.state = 103;
            String listposition;
            // position indexes departmentArray directly, so the list's rows must follow the
            // array's order. A missing diseaseId is sent as an empty string by optString.
            listposition = outer.diseaseSearch.departmentArray.getJSONObject(position).optString("diseaseId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diseaseId", listposition);
            HttpUtil.getWithParams(
                    "https://triage.hospital.example:443/proxy/intelligentTriage/getFZDiseaseById",
                    jsonObject, 2, outer.diseaseSearch.resultHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
