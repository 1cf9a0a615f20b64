/*
 * Supplies list rows from a JSONArray. Each row reuses a recycled view or inflates listview_items,
 * then shows the item's name in the title view.
 */
package com.belrebex.hospital.zhe2.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class AppointmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private JSONArray items;
	boolean enabled;
	Context context;

	public AppointmentAdapter(Context context, JSONArray items,
			boolean enabled2) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
		enabled = enabled2;
	}

	public int getCount() {
		return items.length();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		// Only a null view is inflated; a recycled one is reused as is.
		if (view == null)
			view = inflater.inflate(R.layout.listview_items, null);

		TextView title = (TextView) view.findViewById(R.id.title);
		String status = null;
		String name = null;
		try {
			name = items.getJSONObject(position).getString("name");
			status = items.getJSONObject(position).getString("prompt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		title.setText(name);

		return view;
	}
}
