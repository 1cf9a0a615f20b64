/*
 * Renders a JSONArray of queue entries as list rows, one per element. A row is inflated and its
 * views cached the first time; recycled rows are rebound on later calls. Each row shows a 1-based
 * index, the entry's "department" and "date", and its "myOrder" place coloured by size.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class QueuingListAdapter extends BaseAdapter {
    private JSONArray items;
    private LayoutInflater mInflater;

    public QueuingListAdapter(Context context, JSONArray items, ListView mHideShowList) {
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.length();
    }

    /**
     * getItem and getItemId return null and 0 for every row, so callers must index the backing
     * array themselves.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup group) {
        ListItemHolder holder;

        // view is null only when no recycled row is offered; reused rows carry their holder as the
        // tag, so the findViewById calls run once per row view.
        if (view == null) {
            holder = new ListItemHolder(this);
            view = mInflater.inflate(R.layout.queuing_listview_sheet, null);

            holder.number = (TextView) view.findViewById(R.id.QlText1);
            holder.department = (TextView) view.findViewById(R.id.QlText2);
            holder.date = (TextView) view.findViewById(R.id.QlText3);
            holder.position = (TextView) view.findViewById(R.id.QlText4);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }

        try {
            // The index shown is the position plus one, so position 0 shows "1".
            int number = i + 1;
            holder.number.setText("" + number);
            holder.department.setText(items.getJSONObject(i).getString("department"));
            holder.date.setText(items.getJSONObject(i).getString("date"));
            // A myOrder below 10 uses R.color.bule and 10 or more uses yellow; 7 shows "第7位" in
            // bule and 12 shows "第12位" in yellow. Every row gets one of the two colours, so a
            // recycled row never keeps its old one.
            if (items.getJSONObject(i).getInt("myOrder") < 10) {
                holder.position.setTextColor(view.getResources().getColor(R.color.bule));
            } else if (items.getJSONObject(i).getInt("myOrder") >= 10) {
                holder.position.setTextColor(view.getResources().getColor(R.color.yellow));
            }
            holder.position.setText("第" + items.getJSONObject(i).getInt("myOrder") + "位");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return view;
    }
}
