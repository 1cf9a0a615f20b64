/*
 * Opens ZZhuGetKSActivity for a tapped symptom. It passes the symptom's id, body parts and
 * population type as string extras, read from activity.results at the tapped index. Rows line up
 * because ResultHandler builds the list from that same array in order.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class SymptomItemClickListener implements AdapterView.OnItemClickListener {

    final ResultHandler handler;

    SymptomItemClickListener(ResultHandler resultHandler) {
        handler = resultHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            Intent intent = new Intent(handler.activity, ZZhuGetKSActivity.class);
            // The extra key is spelled "sysmptomId", so the receiving activity must read that
            // exact key. optString turns missing fields into empty strings.
            intent.putExtra("sysmptomId", handler.activity.results.getJSONObject(position).optString("symptomId"));
            intent.putExtra("bodyPartName", handler.activity.results.getJSONObject(position).optString("bodyParts"));
            intent.putExtra("populationType", handler.activity.results.getJSONObject(position).optString("populationType"));
            handler.activity.startActivity(intent);
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

}
