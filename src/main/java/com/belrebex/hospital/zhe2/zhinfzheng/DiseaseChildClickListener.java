/*
 * Handles a tap on a disease row under an expanded department. It reads the diseaseId from that
 * child's map and requests the disease details, and the reply goes to the search screen's
 * resultHandler.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.net.HttpUtil;

class DiseaseChildClickListener implements ExpandableListView.OnChildClickListener {
    final DiseaseSearchHandler outer;

    DiseaseChildClickListener(DiseaseSearchHandler diseaseSearchHandler) {
        this.outer = diseaseSearchHandler;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        try {
            // Set before the lookup, so state changes even if a later step throws.
            outer.diseaseSearch.state = 104;
            // childNames holds one list per group, each a list of maps keyed by field name. If the
            // shape differs, the unchecked cast fails with ClassCastException, which the catch
            // below handles.
            ArrayList<HashMap<String, String>> children =
                    (ArrayList<HashMap<String, String>>) outer.diseaseSearch.childNames.get(groupPosition);
            String listposition;
            // like object[0],object[1], get object according to the parameter.
            HashMap<String, String> item = children.get(childPosition);
            listposition = (item.get("diseaseId"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diseaseId", listposition);
            HttpUtil.getWithParams(
                    "https://triage.hospital.example:443/proxy/intelligentTriage/getFZDiseaseById",
                    jsonObject, 2, outer.diseaseSearch.resultHandler);
            // Returning false leaves the click for the list's own handling, on success and failure
            // alike.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
