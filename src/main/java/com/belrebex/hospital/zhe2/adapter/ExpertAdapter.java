/*
 * Shows ClinicInfo items as plain text rows using each item's subtitle; the rows get no tag and no
 * click handler.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.ClinicInfo;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private Activity activity;

    public ExpertAdapter(List items, Activity activity) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Shared by getCount and getItem so that a null list and an empty list both mean no rows.
     */
    private boolean hasNoItems() {
        return (items == null) || (items.size() == 0);
    }

    public int getCount() {
        return hasNoItems() ? 0 : items.size();
    }

    public Object getItem(int position) {
        // For a non-empty list the position goes to get unchecked, so it must be in range.
        return hasNoItems() ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup vgroup) {
        // Recycled views are reused and only their text is replaced.
        if (view == null)
            view = inflater.inflate(R.layout.listview_items, null);


        ClinicInfo clinicinfo = (ClinicInfo) getItem(i);
        String intro = clinicinfo.getSubtitle();
        TextView tv1 = (TextView) view.findViewById(R.id.title);
        tv1.setText(intro);
        return view;
    }
}
