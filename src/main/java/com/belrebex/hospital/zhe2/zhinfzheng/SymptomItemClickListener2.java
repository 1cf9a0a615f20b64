/*
 * Toggles the checkbox of a tapped symptom row. When the tap checks it, the code opens
 * ZZhuGetKSActivity with that symptom's id, body part and population type, read from
 * activity.subParts.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONException;

class SymptomItemClickListener2 implements AdapterView.OnItemClickListener {
    final PartBodyHandler handler;

    SymptomItemClickListener2(PartBodyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // Tapping a checked row only unchecks it; navigation happens only on a tap that
            // changes the row from unchecked to checked.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
                Intent intent = new Intent(handler.activity, ZZhuGetKSActivity.class);
                // Fields are read with optString, so a missing field does not stop navigation. The
                // position must be within subParts, or getJSONObject throws into the catch and
                // nothing opens.
                intent.putExtra("sysmptomId", handler.activity.subParts.getJSONObject(position).optString("symptomId"));
                intent.putExtra("bodyPartName", handler.activity.subParts.getJSONObject(position).optString("bodyParts"));
                intent.putExtra("populationType", handler.activity.subParts.getJSONObject(position).optString("populationType"));
                handler.activity.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
