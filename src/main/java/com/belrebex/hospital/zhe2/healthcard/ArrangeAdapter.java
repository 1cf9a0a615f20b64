/*
 * List adapter that renders a JSONArray of arrange records as rows showing date, department and
 * type, each with a cancel image. Rows reuse their views through ArrangeViewHolder tags. A tap on
 * the cancel image sends that row's date through ArrangeItemClickListener. The reply goes to the
 * static handler, ArrangeResultHandler, which uses the static activity stored here to open the
 * Sheet screen.
 */
package com.belrebex.hospital.zhe2.healthcard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.general.DateUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ArrangeAdapter extends BaseAdapter {

	/**
	 * Static, so one handler serves every adapter and row; the no-arg Handler binds to the Looper
	 * of the thread that first loads this class.
	 */
	static Handler handler = new ArrangeResultHandler();

	/**
	 * Filled by ArrangeResultHandler with the reply to a cancel-image request, or an empty array
	 * when a successful reply carries no object.
	 */
	public static JSONArray arranges;

	private JSONArray data;

	private LayoutInflater inflater;

	/**
	 * Each constructor call overwrites this, so the most recently built adapter decides which
	 * activity ArrangeResultHandler starts Sheet from.
	 */
	public static Activity activity;

	public ArrangeAdapter(final Context context, final JSONArray data,
			final ListView listView, final Activity activity) {
		this.data = data;
		ArrangeAdapter.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ArrangeViewHolder holder;
		if (convertView == null) {
			holder = new ArrangeViewHolder(this);
			// For a fresh row, the views are inflated and cached in a holder so that recycled rows
			// skip findViewById.
			convertView = inflater.inflate(R.layout.old_record_listitems, null);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tvRecordDate);
			holder.departmentView = (TextView) convertView
					.findViewById(R.id.tvRecordDepartment);
			holder.departmentTypeView = (TextView) convertView
					.findViewById(R.id.tvDepartmentType);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tvRecordType);
			holder.cancelButton = (ImageView) convertView
					.findViewById(R.id.btncancel);
			convertView.setTag(holder);
		} else {
			holder = (ArrangeViewHolder) convertView.getTag();
		}
		try {
			final String date = data.getJSONObject(position).getString("date");
			// A 13-character date goes through DateUtil.formatDate before the weekday is appended;
			// any other date is shown as it is, followed by its weekday and scopePrompt.
			if (date.length() == 13) {
				final DateUtil dTime = new DateUtil();
				final String time = dTime.formatDate(date);

				final String chinese = DateUtil.chineseWeekday(time);
				holder.dateView.setText(time + "    " + chinese);
			} else {

				final String chinese = DateUtil.chineseWeekday(data
						.getJSONObject(position).getString("date"));
				holder.dateView.setText(data.getJSONObject(position).getString(
						"date")
						+ "    "
						+ chinese

						+ " " + data.getJSONObject(position).getString(
								"scopePrompt"));
			}
			holder.departmentView.setText(data.getJSONObject(position)
					.getString("departmentType"));

			holder.departmentTypeView.setText("科室:"
					+ data.getJSONObject(position).getString("department"));

			holder.typeView.setText("类型:"
					+ data.getJSONObject(position).getString("type"));

			// A new listener on each bind captures this row's date, so a recycled view never
			// carries the date of the row it showed before.
			holder.cancelButton.setOnClickListener(new ArrangeItemClickListener(
					this, date));
		} catch (final JSONException e) {
			// A missing key stops the filling at that field; fields set before it show this row,
			// and later ones keep whatever the recycled view last showed.
			e.printStackTrace();
		}
		return convertView;
	}
}
