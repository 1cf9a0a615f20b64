/*
 * Adapts a JSONArray of queue orders to list rows, one row per entry. getView inflates
 * listview_item_sheet_new only when no recycled row is given. It keeps the row's four text views
 * in an OrderViewHolder set as the row's tag. It then fills the index, name, scope with number and
 * room, and shows or hides the returnVisit marker.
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

public class DepartmentOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private JSONArray orders;
	/**
	 * Not kept in the holder, so getView looks it up from the row on both paths.
	 */
	TextView returnVisitView;

	public DepartmentOrderAdapter(Context context, JSONArray orders, ListView list) {
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.length();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder handler = null;

		if (convertView == null) {
			handler = new OrderViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_item_sheet_new,
					null);
			returnVisitView = (TextView) convertView.findViewById(R.id.returnVisit);
			handler.indexText = (TextView) convertView
					.findViewById(R.id.tvText1);
			handler.nameText = (TextView) convertView
					.findViewById(R.id.tvText2);
			handler.scopeText = (TextView) convertView
					.findViewById(R.id.tvText3);
			handler.roomText = (TextView) convertView
					.findViewById(R.id.tvText4);
			convertView.setTag(handler);
		} else {
			handler = (OrderViewHolder) convertView.getTag();
			returnVisitView = (TextView) convertView.findViewById(R.id.returnVisit);
		}
		try {
			// Read first, so a row lacking returnVisit throws before any text is set.
			String returnVisit = orders.getJSONObject(position).getString("returnVisit");
			handler.indexText.setText((position + 1) + "");
			handler.nameText.setText(orders.getJSONObject(position).getString("name"));
			// Scope A and number 12 give A第12号.
			handler.scopeText.setText( orders.getJSONObject(position).getString("scope") + "第"
					+ orders.getJSONObject(position).getString("number") + "号");
			handler.roomText.setTextColor(convertView.getResources().getColor(
					R.color.bule));
			String room=orders.getJSONObject(position).getString("room");
			// A seven-character room name drops to text size 10.
			if (room.length()> 6) {
				handler.roomText.setTextSize(10);
			}
			handler.roomText.setText(room);
			// Values other than false and true leave the marker's visibility unchanged.
			if (returnVisit.equals("false")) {
				returnVisitView.setVisibility(View.GONE);
			} else if(returnVisit.equals("true")){
				returnVisitView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// Failures are only logged, and the row is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

}
