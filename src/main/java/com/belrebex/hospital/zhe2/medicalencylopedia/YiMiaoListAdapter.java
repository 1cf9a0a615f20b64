/*
 * List adapter for RecordBean2 rows. Each row view inflates list_yimiao_item once, keeps its name
 * TextView in a YiMiaoViewHolder stored as the view's tag, and reuses that holder when the
 * ListView passes the view back as convertView. The text shows either the vaccine name alone or
 * the name followed by the date.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.RecordBean2;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class YiMiaoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to RecordBean2 in getView, so any other element type throws
	 * ClassCastException there.
	 */
	private ArrayList items;
	private int mode=0;//mode==1只显示疫苗名称;其他值显示名称和日期

	public YiMiaoListAdapter(Context context, ArrayList menuItems, int t) {
		this.items = menuItems;
		System.out.println("infos === "+items.size());
		mode=t;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		YiMiaoViewHolder holder;
		if (convertView == null) {
			holder = new YiMiaoViewHolder(this);
			convertView = inflater.inflate(R.layout.list_yimiao_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvYiMIaoName);
			convertView.setTag(holder);
		} else {
			holder = (YiMiaoViewHolder) convertView.getTag();
		}
		if(mode==1)
			holder.nameText.setText(((RecordBean2) items.get(position)).getVaccineName());
		else
			holder.nameText.setText(((RecordBean2) items.get(position)).getVaccineName()+"("+((RecordBean2) items.get(position)).getInoculateDate().replace("00:00:00.0", "")+")");
		return convertView;
	}
}
