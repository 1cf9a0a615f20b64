/*
 * Reacts to a symptom row's checkbox in BodyPartAdapter: it builds a SelectionInfo from that row's
 * JSON and updates the adapter's shared checkedStates and selectedParts. Checking a box makes this
 * row the single selection; unchecking clears only this row.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.util.Log;
import android.widget.CompoundButton;

import org.json.JSONException;

/**
 * ischecked to update the selectionList.
 */
class BodyPartCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BodyPartAdapter adapter;

    private final int position;

    BodyPartCheckListener(BodyPartAdapter bodyPartAdapter, int position) {
        adapter = bodyPartAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        try {
            Log.i("info", "onCheckedChanged");
            String name = adapter.symptoms.getJSONObject(position).optString("symptomTitle");
            String symptomId = adapter.symptoms.getJSONObject(position).optString("symptomId");
            String bodyPartName = adapter.symptoms.getJSONObject(position).optString("bodyParts");
            String populationType = adapter.symptoms.getJSONObject(position).optString("populationType");
            // The code is bodyParts, the name is symptomId and the content is populationType.
            // removeSelection matches on name, so the symptomId identifies an entry.
            SelectionInfo info = new SelectionInfo();
            info.setCode(bodyPartName);
            info.setName(symptomId);
            info.setContent(populationType);

            if (arg1) {
                // checkedStates has one entry per symptom, so its size bounds the loop. For
                // example, with 4 rows and position 2 checked, indexes 0, 1 and 3 become false.
                for (int i = 0; i < adapter.checkedStates.size(); i++) {
                    // 选中哪一个就把他的状态设为true，其余的都为false
                    if (i == position) {
                        adapter.checkedStates.put(position, true);
                    } else {
                        adapter.checkedStates.put(i, false);
                    }
                }
                // Redraws the visible rows so the boxes just set to false show as unchecked.
                adapter.notifyDataSetChanged();
                // Other rows may be off-screen, so their entries are cleared from selectedParts here.
                adapter.selectedParts.clear();
                adapter.selectedParts.add(info);
            } else {
                // Only this row's flag changes; other rows keep theirs.
                adapter.checkedStates.put(position, false);
                adapter.removeSelection(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
