/*
 * Shows doctors as rows with a photo, name, title and description built from HealthRecord items.
 * The photo address joins a base built once from the department id, each record's nation value and
 * a photo suffix, and ImageLoader loads it into the row. Each row carries its record as a tag for
 * the shared DoctorClickListener, which opens the detail screen.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.HealthRecord;
import com.belrebex.hospital.zhe2.image.ImageLoader;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Handler handler;
	private String baseUrl;
	private String departmentId;
	private View.OnClickListener clickListener = new DoctorClickListener(this);
	/**
	 * Package-private so DoctorClickListener can start the detail activity from it.
	 */
	Activity activity;

	public DoctorListAdapter(List items, Activity activity, Handler handler,
			String departmentId) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.handler = handler;
		this.departmentId = departmentId;
		// Built once here, so showing another department needs a new adapter.
		baseUrl = "https://api.hospital.example:443/proxy/hospitals/demohospital/departments/" + departmentId + "/experts/";
	}

	public int getCount() {
		boolean isEmpty = (items == null) || (items.size() == 0);
		return isEmpty ? 0 : items.size();
	}

	public Object getItem(int position) {
		boolean isEmpty = (items == null) || (items.size() == 0);
		return isEmpty ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup root) {

		if (view == null)
			view = inflater.inflate(R.layout.doctor_listview_item, null);

		ImageView ivHead = (ImageView) view.findViewById(R.id.expImageView);
		// In records built by CategoryAdapter.handleDoctors, nation holds the JSON id, so an id of
		// 42 gives the base followed by 42/photo.
		HealthRecord record = ((HealthRecord) (getItem(position)));
		String expertId = record.getNation();
		String url = baseUrl + expertId + "/photo";
		// The doctor_big drawable is passed to the loader with the view and address.
		ImageLoader.load(ivHead, url,activity,
				R.drawable.doctor_big);

		TextView tvName = (TextView) view.findViewById(R.id.tvname),
				tvTitl = (TextView) view.findViewById(R.id.tvtitle),
				tvSpec = (TextView) view.findViewById(R.id.tvspeciality);

		// Field names do not match their content: education holds "name", occupation holds
		// "title", and marriage holds "description".
		tvName.setText(record.getEducation());
		tvTitl.setText(record.getOccupation());
		tvSpec.setText(record.getMarriage());
		
		// Read back by DoctorClickListener, which casts the tag to HealthRecord.
		view.setTag(record);
		view.setOnClickListener(clickListener);

		return view;
	}

}
