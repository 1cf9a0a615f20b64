/*
 * Fills the same row layout as SheetJsonAdapter, but from a List of maps with string values. The
 * index goes in the first column, typeName and date in the next two, and a viewed label in the
 * fourth. The holder caches the views in each row's tag, so recycled rows skip the lookups.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;
import java.util.Map;

public class SheetListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List data;

	public SheetListAdapter(Context context, List data) {
		super();

		this.data = data;
		inflater = LayoutInflater.from(context);

	}

	// 获取界面上item个数
	public int getCount() {

		return data.size();
	}

	public Object getItem(int item) {

		return null;
	}

	public long getItemId(int id) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SheetItemHolder holder = null;

		if (convertView == null) {

			holder = new SheetItemHolder(this); // this绑定了内部类跟外部类之间的关系
			convertView = inflater.inflate(R.layout.listview_item_sheet, null);

			holder.idText = (TextView) convertView.findViewById(R.id.tvText1);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvText2);
			holder.valueText = (TextView) convertView.findViewById(R.id.tvText3);
			holder.unitText = (TextView) convertView.findViewById(R.id.tvText4);

			convertView.setTag(holder);

		} else {

			holder = (SheetItemHolder) convertView.getTag();
		}

		holder.idText.setText("" + (position + 1));
		// Each map must hold reviewed as a String. Only the exact text "false" shows as not
		// viewed; any other value, such as "true" or "0", shows as viewed.
		if (((String) ((Map) data.get(position)).get("reviewed")).equals("false")) {
			holder.unitText.setText("未查看");
			holder.unitText.setTextColor(convertView.getResources().getColor(
					R.color.bule));
		}else {
			holder.unitText.setText("已查看");
			holder.unitText.setTextColor(convertView.getResources().getColor(
					R.color.green));
		}
		
		// The values are cast to CharSequence, so typeName and date must be stored as text.
		holder.nameText.setText(((CharSequence) ((Map) data.get(position)).get("typeName")));
		holder.valueText.setText(((CharSequence) ((Map) data.get(position)).get("date")));
	
	return convertView;
	}
}
