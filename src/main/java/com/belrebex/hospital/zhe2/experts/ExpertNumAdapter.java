/*
 * Fills expert rows like ExpertAdapter but also shows a count badge for each expert. Rows come
 * from expert_listitems, with views cached in an ExpertNumHolder stored as the tag. Each bind
 * reads id, prompt, name, title and speciality from the JSON object at that position. The photo
 * URL uses the expert's id rather than the name. prompt decides the badge: "无号" shows in gray, and
 * any other value shows as "剩" plus the value in the greenlight color.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ExpertNumAdapter extends BaseAdapter {

	private JSONArray experts;
	private Context context;
	private LayoutInflater inflater;
	private String photoBaseUrl;

	public ExpertNumAdapter(Context context, JSONArray experts,
			ListView mainListView, String photoBaseUrl) {
		this.context = context;
		this.experts = experts;
		this.photoBaseUrl = photoBaseUrl;
		inflater = LayoutInflater.from(context);
	}

	@Override
	// 列表长度
	public int getCount() {
		return experts.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ExpertNumHolder holder;

		if (convertView == null) {

			holder = new ExpertNumHolder(this);

			convertView = inflater.inflate(R.layout.expert_listitems, null);

			ImageView expImageView = (ImageView) convertView
					.findViewById(R.id.expImageView);
			TextView tvname = (TextView) convertView.findViewById(R.id.tvname);
			TextView tvtitle = (TextView) convertView
					.findViewById(R.id.tvtitle);
			TextView tvspeciality = (TextView) convertView
					.findViewById(R.id.tvspeciality);
			// expert_num is in the same layout ExpertAdapter uses; only this adapter fills it.
			TextView expertNumber = (TextView) convertView
					.findViewById(R.id.expert_num);
			holder.photo = expImageView;
			holder.name = tvname;
			holder.title = tvtitle;
			holder.speciality = tvspeciality;
			holder.expertNum = expertNumber;
			convertView.setTag(holder);

		} else {
			holder = (ExpertNumHolder) convertView.getTag();
		}

		try {

			// id and prompt are read first, so a row missing either key throws before any view is
			// changed.
			String expertId = experts.getJSONObject(position).getString("id");
			String expertNumberString = experts.getJSONObject(position)
					.getString("prompt");
			// The id goes in unencoded: id 42 gives photoBaseUrl + "42/photo".
			String photoUrl = photoBaseUrl + expertId + "/photo";
			ImageLoader.display(holder.photo, photoUrl, context,
						R.drawable.doctor_big);

			holder.name.setText(experts.getJSONObject(position).getString(
					"name"));
			holder.title.setText(experts.getJSONObject(position).getString(
					"title"));
			String speciality = experts.getJSONObject(position).getString(
					"speciality");
			Log.i("info", "speciality" + speciality);
			// getString gives "null" for a JSON null, which is shown blank.
			if (!speciality.equals("null")) {
				holder.speciality.setText(speciality);
			} else {
				holder.speciality.setText("");
			}

			if (expertNumberString.equals("无号")) {
				holder.expertNum.setText("无号");
				holder.expertNum.setTextColor(Color.GRAY);
			} else {
				// For example, prompt "5" shows "剩5". The color is set in both branches because a
				// recycled row keeps its previous color.
				holder.expertNum.setText("剩" + expertNumberString);
				ColorStateList colorStateList = context.getResources()
						.getColorStateList(R.color.greenlight);
				holder.expertNum.setTextColor(colorStateList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
