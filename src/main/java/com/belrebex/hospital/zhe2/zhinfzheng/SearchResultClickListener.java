/*
 * Opens ZZhuGetKSActivity for a tapped search result. That result's symptom id, body part and
 * population type are read from activity.results and passed as extras.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchZnfzHandler handler;

    SearchResultClickListener(SearchZnfzHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            Intent intent = new Intent(handler.activity, ZZhuGetKSActivity.class);

            // Both branches start the activity with the same extras; an unchecked row is only
            // marked checked first. A tap therefore always navigates, unlike
            // SymptomItemClickListener2, where a checked row is unchecked instead.
            if (checkBox.isChecked()) {
                // The extra key is spelled "sysmptomId" here, as in SymptomItemClickListener2, so
                // the receiving screen must read that exact key.
                intent.putExtra("sysmptomId", handler.activity.results.getJSONObject(position).optString("symptomId"));
                intent.putExtra("bodyPartName", handler.activity.results.getJSONObject(position).optString("bodyParts"));
                intent.putExtra("populationType", handler.activity.results.getJSONObject(position).optString("populationType"));
                handler.activity.startActivity(intent);
            } else {
                checkBox.setChecked(true);
                intent.putExtra("sysmptomId", handler.activity.results.getJSONObject(position).optString("symptomId"));
                intent.putExtra("bodyPartName", handler.activity.results.getJSONObject(position).optString("bodyParts"));
                intent.putExtra("populationType", handler.activity.results.getJSONObject(position).optString("populationType"));
                handler.activity.startActivity(intent);
            }

        } catch (JSONException e) {
            // getJSONObject throws when results has no object at the position; the tap then ends
            // with only a log entry.
            e.printStackTrace();
        }
    }
}
