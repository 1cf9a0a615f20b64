/*
 * Renders a JSONArray of schedule objects as rows showing area, date, weekday with a half-day
 * label, appointment type, price and status. Each row's six text views are looked up once and kept
 * in a ScheduleViewHolder stored as the view tag. getView reads the schedule at the row's index
 * straight from the array, so no item objects are exposed and getItem returns null.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleAdapter extends BaseAdapter {

	private JSONArray schedules;
	private LayoutInflater inflater;

	public ScheduleAdapter(Context context, JSONArray scheduleList, ListView lv) {
		this.schedules = scheduleList;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keys 0, 1 and 3 have labels; any other value, 2 included, gives null, which leaves the
	 * address text empty.
	 */
	private String areaName(int hosCatKey) {
		String des = null;
		switch (hosCatKey) {
		case 0:
			des = "解放路";
			break;
		case 1:
			des = "滨江";
			break;
		case 3:
			des = "未知";
			break;
		default:
			break;
		}
		return des;
	}

	public int getCount() {
		Log.i("", "-------------shift data length: " + schedules.length());
		// schedules must not be null, since its length is read directly.
		return schedules.length();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup vgroup) {
		ScheduleViewHolder viewholder;
		// New views get a holder with all six lookups done once; recycled views reuse the holder
		// from their tag.
		if (view == null) {
			viewholder = new ScheduleViewHolder(this);
			view = inflater.inflate(R.layout.expert_listview_item, null);
			viewholder.addressText = (TextView) view
					.findViewById(R.id.addressText);
			viewholder.dateText = (TextView) view.findViewById(R.id.dateText);
			viewholder.weekText = (TextView) view.findViewById(R.id.weekText);
			viewholder.typeText = (TextView) view.findViewById(R.id.typeText);
			viewholder.costText = (TextView) view.findViewById(R.id.costText);
			viewholder.statusText = (TextView) view.findViewById(R.id.statusText);
			view.setTag(viewholder);
		} else {
			viewholder = (ScheduleViewHolder) view.getTag();
		}

		// Fields are filled in order; a missing or mistyped key throws, is logged, and the fields
		// after it are not set for this row.
		try {
			JSONObject schedule = schedules.getJSONObject(i);
			String area = areaName(schedule.getInt("hospitalCategory"));
			viewholder.addressText.setText(area);

			viewholder.dateText.setText(schedule
					.getString("date"));

			// A scope of 0 picks the first label; any other value picks the second.
			String scope = schedule.getInt("scope") == 0 ? "上午"
					: "下午";

			String day;
			// The weekday comes from the same date string shown above, and the scope label is
			// appended after a space.
			day = DateUtil.chineseWeekday(schedule
					.getString("date"));
			day = day + " " + scope;
			viewholder.weekText.setText(day);

			String itemType = schedule
					.getString("appointCategory");
			viewholder.typeText.setText(itemType);

			String itemStatus = schedule
					.getString("status");
			viewholder.statusText.setText(itemStatus);

			String itemCost = schedule
					.getString("price");
			viewholder.costText.setText(itemCost);

			// Only an exact match on this status text turns the status green; every other status,
			// empty included, is shown in yellow.
			if (itemStatus.equals("有号"))
				viewholder.statusText.setTextColor(view.getResources().getColor(
						R.color.green));
			else
				viewholder.statusText.setTextColor(view.getResources().getColor(
						R.color.yellow));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

}
