/*
 * Binds a JSONArray of experts to list rows inflated from expert_listitems, reusing row views
 * through an ExpertHolder kept in each row's tag. Each bind reads name, title and description from
 * the JSON object at that position. It loads a photo from photoBaseUrl + URL-encoded name +
 * "/photo", with doctor_big as the placeholder.
 */
package com.belrebex.hospital.zhe2.experts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ExpertAdapter extends BaseAdapter {

	private JSONArray experts;
	private Context context;
	private LayoutInflater inflater;
	private String photoBaseUrl;

	public ExpertAdapter(Context context, JSONArray experts,
			ListView mainListView, String photoBaseUrl) {
		this.context = context;
		// The array is held by reference, so getCount reflects its current length on every call.
		this.experts = experts;
		this.photoBaseUrl = photoBaseUrl;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return experts.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ExpertHolder holder;

		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {

			holder = new ExpertHolder(this);

			convertView = inflater.inflate(R.layout.expert_listitems, null);

			ImageView expImageView = (ImageView) convertView
					.findViewById(R.id.expImageView);
			TextView tvname = (TextView) convertView.findViewById(R.id.tvname);
			TextView tvtitle = (TextView) convertView
					.findViewById(R.id.tvtitle);
			TextView tvspeciality = (TextView) convertView
					.findViewById(R.id.tvspeciality);
			holder.photo = expImageView;
			holder.name = tvname;
			holder.title = tvtitle;
			holder.speciality = tvspeciality;
			convertView.setTag(holder);

		} else {
			holder = (ExpertHolder) convertView.getTag();
		}

		try {
			String expertName = experts.getJSONObject(position)
					.getString("name");
			// Encoding the name keeps spaces or Chinese characters valid in the URL; a name N
			// becomes photoBaseUrl + encode(N) + "/photo".
			String encodedName = UrlEncoder.encode(expertName);
			String photoUrl = photoBaseUrl + encodedName + "/photo";
			ImageLoader.display(holder.photo, photoUrl, context,
					R.drawable.doctor_big);

			holder.name.setText(expertName);
			holder.title.setText(experts.getJSONObject(position).getString(
					"title"));
			String speciality = experts.getJSONObject(position).getString(
					"description");
			// JSONObject.getString returns the text "null" for a JSON null, so that case shows
			// blank; setting "" also clears text left over on a recycled row.
			if (!speciality.equals("null")) {
				holder.speciality.setText(speciality);
			} else {
				holder.speciality.setText("");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
