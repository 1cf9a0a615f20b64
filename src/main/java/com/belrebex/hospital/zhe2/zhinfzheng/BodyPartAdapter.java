/*
 * Shows a JSON array of symptoms as rows, each with a title and a checkbox, and lets only one row
 * be checked at a time. checkedStates maps each row index to its checked flag, and getView reads
 * it. BodyPartCheckListener writes both that map and selectedParts when a box changes. The two
 * must stay in step: the row checked in the map has its SelectionInfo in selectedParts.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class BodyPartAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    JSONArray symptoms;
    /**
     * Keys are row indexes boxed as Integer and values are Boolean. The constructor prefills every
     * index from 0 to length minus 1, so the lookup in getView finds an entry for each position
     * the list asks for.
     */
    HashMap checkedStates;
    /**
     * Holds SelectionInfo entries for checked rows. The check listener empties it before adding,
     * so after its updates it holds at most one entry.
     */
    public ArrayList selectedParts;

    public BodyPartAdapter(Context context, JSONArray symptoms) {
        inflater = LayoutInflater.from(context);
        this.symptoms = symptoms;
        checkedStates = new HashMap();
        selectedParts = new ArrayList();
        for (int i = 0; i < this.symptoms.length(); i++) {
            checkedStates.put(i, false);
        }

    }

    /**
     * Uses an explicit iterator so matching entries can be dropped mid-loop without
     * ConcurrentModificationException. Every entry whose name equals info's name is removed,
     * duplicates included. An unmatched name leaves the list as it was.
     */
    public void removeSelection(SelectionInfo info) {
        Iterator it = selectedParts.iterator();
        while (it.hasNext()) {
            SelectionInfo selected = (SelectionInfo) it.next();
            if (selected.getName().equals(info.getName())) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        return symptoms.length();
    }

    @Override
    public Object getItem(int i) {
        // The item is just its position; rows read their data from symptoms by index instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BodyPartViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_seach_body, null);
            holder = new BodyPartViewHolder(this);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvBodyName);
            convertView.setTag(holder);
        } else {
            holder = (BodyPartViewHolder) convertView.getTag();
        }
        try {
            holder.nameView.setText(symptoms.getJSONObject(position).optString("symptomTitle"));
            // The listener is replaced before setChecked. If restoring the stored state flips a
            // recycled box, the callback that fires belongs to this row and writes back the state
            // it already has, instead of changing the row the view last showed.
            holder.checkBox.setOnCheckedChangeListener(new BodyPartCheckListener(this, position));
            holder.checkBox.setChecked((Boolean) checkedStates.get(position));

        } catch (JSONException e) {

            e.printStackTrace();
            convertView = null;
        }

        return convertView;

    }

}
