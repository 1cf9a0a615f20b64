/*
 * When a department group is tapped, records it as the selected group, shows a loading view and
 * requests that department's disease list. The request carries the department name and a fixed
 * hospital name, and the reply goes to the search screen's resultHandler.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

import com.belrebex.hospital.zhe2.common.UrlEncoder;

import app.net.HttpUtil;

class DepartmentClickListener implements ExpandableListView.OnGroupClickListener {
    final DiseaseSearchHandler outer;

    DepartmentClickListener(DiseaseSearchHandler diseaseSearch) {
        outer = diseaseSearch;

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Set first, so the selection changes even if a later step throws.
        outer.diseaseSearch.selectedGroup = groupPosition;
        try {
            outer.diseaseSearch.loadingDialog.showLoadingView("正在加载……", outer.diseaseSearch);
            String listposition;
            listposition = outer.diseaseSearch.diseaseItems.getJSONObject(groupPosition)
                    .optString("departmentName");
            JSONObject jsonObject = new JSONObject();
            // The name is URL-encoded before it is put into the JSON parameters.
            listposition = UrlEncoder.encode(listposition);
            jsonObject.put("departmentName", listposition);
            jsonObject.put("hospitalName", "demohospital");
            String URL = "https://triage.hospital.example:443/proxy/intelligentTriage/getFZDiseaseListByDName/";
            HttpUtil.getWithParams(URL, jsonObject, 4, outer.diseaseSearch.resultHandler);
            // Returning false lets the list run its default expand or collapse for the group. The
            // exception path also returns false after printing the stack trace, so the group still
            // toggles.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
