/*
 * Shows each element of a JSON array as text in a one-TextView row. Recycled rows are reused
 * through a JsonItemHolder stored as the view tag.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;

/**
 * 就诊咨询适配器
 */
public class JsonListAdapter extends BaseAdapter {
	private JSONArray data;
	private LayoutInflater inflater;

	public JsonListAdapter(Context context, JSONArray data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		// Elements are read with optString, so non-string values are shown in their text form.
		return data.optString(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows carry no separate id, so the position is returned.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonItemHolder holder = null;
		// A row is inflated only when no recycled view is offered; its holder goes into the tag
		// for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_jiuzhenxuzhi, null);
			holder = new JsonItemHolder(JsonListAdapter.this);
			holder.text = (TextView) convertView.findViewById(R.id.tvjiuzhName);
			convertView.setTag(holder);
		} else {
			holder = (JsonItemHolder) convertView.getTag();
		}
		holder.text.setText(data.optString(position));
		return convertView;
	}

}
