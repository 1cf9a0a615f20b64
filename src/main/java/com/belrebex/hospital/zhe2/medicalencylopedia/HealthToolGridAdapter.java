/*
 * Feeds the HealthTool grid one cell per tool, each showing an image resource as its background
 * and a title. The constructor pairs the two arrays into BaikeItem objects. getView reuses
 * recycled cells through an ItemViewHolder kept as the view tag.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

public class HealthToolGridAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * The loop runs over res.length, so items needs at least as many entries as res; extra titles
	 * are ignored.
	 */
	public HealthToolGridAdapter(String[] items, int[] res, Context context) {
		this.context = context;
		this.items = new ArrayList();
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < res.length; i++) {
			BaikeItem item = new BaikeItem(this, items[i], res[i]);
			this.items.add(item);
		}
	}

	@Override
	public int getCount() {
		if (null != items) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A null convertView means there is no recycled cell, so gridview_healthtool is inflated
		// and its two child views are looked up once into a new holder.
		if (null == convertView) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.gridview_healthtool, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gridviewImv);
			holder.textView = (TextView) convertView
					.findViewById(R.id.gridviewTv);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Bound on every call, including for reused cells, which still show the previous item
		// until they are overwritten.
		holder.imageView.setBackgroundResource(((BaikeItem) items.get(position))
				.getImageRes());
		holder.textView
				.setText(((BaikeItem) items.get(position)).getTitle());
		return convertView;
	}

}
