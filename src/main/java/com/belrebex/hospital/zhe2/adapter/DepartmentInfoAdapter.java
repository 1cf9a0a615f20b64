/*
 * Shows department entries and, when one is tapped, asks the server for the departments under it.
 * Each row gets its own DepartmentInfoClickListener carrying that row's id, subtitle and title.
 * The listener calls openSubDepartment, which records the id in static Experts state, shows the
 * experts view, sends the request to the Experts handler and turns on loading. It then calls
 * storeIntroduction, which saves the text and title in Experts statics.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.InfoItem;
import com.belrebex.hospital.zhe2.experts.Experts;
import com.belrebex.hospital.zhe2.experts.ExpertsViewHelper;
import com.belrebex.hospital.zhe2.pockethospital.CurrentDepartmentForExpertActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import app.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentInfoAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Experts experts;
	private CurrentDepartmentForExpertActivity activity;

	public DepartmentInfoAdapter(List items, Experts exs,
			CurrentDepartmentForExpertActivity ac) {
		this.items = items;
		inflater = LayoutInflater.from(ac);
		activity = ac;
		experts = exs;
	}

	/**
	 * Any JSONException comes from params.put, which runs before any static state is changed or
	 * any request is sent.
	 */
	final void openSubDepartment(String id) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("parentId", id);

		params.put("hospitalName", "demohospital");
		Handler deptHandler = experts.handler;
		Experts.departmentId = id;
		ExpertsViewHelper.showExperts(experts);
		HttpUtil.getWithParams("https://api.hospital.example:443/proxy/hospitals/demohospital/getParentDepartmentByParentId", params, 5, deptHandler);

		// The static flag is set and loading shown only after the request is issued; the reply is
		// handled by experts.handler, not by this adapter.
		CurrentDepartmentForExpertActivity.dataLoaded = true;
		activity.showLoading();
	}

	final void storeIntroduction(String introduction, String title) {
		Experts.introduction = introduction;
		Experts.departmentTitle = title;
	}

	public int getCount() {
		// Only a null list is checked; an empty list gives zero through size().
		return (items == null) ? 0 : items.size();
	}

	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int i, View view, ViewGroup vgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.listview_items, null);
		}

		InfoItem item = (InfoItem) getItem(i);
		TextView tv = (TextView) view.findViewById(R.id.title);

		// The row shows the item's title; its content is used as the parent id and its subtitle as
		// the introduction text.
		String intro = item.getTitle(),
		id = item.getContent(),
			text = item.getSubtitle();
		tv.setText(intro);

		// A new listener is made on each bind because it captures this row's values, so a recycled
		// view gets a listener for its new row.
		view.setOnClickListener(new DepartmentInfoClickListener(
				this, id, text, intro));
		return view;
	}
}
