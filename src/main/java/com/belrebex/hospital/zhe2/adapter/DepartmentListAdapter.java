/*
 * Lists departments from PairItem entries, showing each item's extra text and storing its value as
 * the row tag. One shared DepartmentClickListener reads that tag on a tap and sends a request
 * whose reply goes to the handler given in the constructor.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.PairItem;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener = new DepartmentClickListener(this);
    /**
     * Package-private so DepartmentClickListener can hand it to the request.
     */
    Handler handler;
    private Activity activity;

    public DepartmentListAdapter(List items, Activity activity, Handler h) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.handler = h;
    }


    public int getCount() {
        boolean isEmpty = (items == null) || (items.size() == 0);
        return isEmpty ? 0 : items.size();
    }

    public Object getItem(int position) {
        boolean isEmpty = (items == null) || (items.size() == 0);
        // Returns null for a null or empty list; otherwise position must be in range.
        return isEmpty ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup root) {
        if (view == null) {
            view = inflater.inflate(R.layout.listview_items, null);
        }

        PairItem pi = (PairItem) getItem(position);

        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(pi.getExtra());

        // The value must be a String, since the click listener casts the tag to one.
        view.setTag(pi.getValue());
        view.setOnClickListener(clickListener);
        return view;
    }
}
