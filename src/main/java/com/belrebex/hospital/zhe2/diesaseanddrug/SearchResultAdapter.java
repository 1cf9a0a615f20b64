/*
 * Lists search result names, picking the list by the static Search.fromWhere. "jibingku" shows
 * disease names, "yaowuku" shows drug names, and "hyd" shows the keys of KeyValue laboratory
 * items. The two-list constructor serves disease and drug searches, and the single-list one serves
 * laboratory search, so fromWhere must agree with the constructor used.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.DiseaseInfo;
import com.belrebex.hospital.zhe2.dao.DrugInfo;
import com.belrebex.hospital.zhe2.dao.KeyValue;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建搜索结果
 * 
 * 
 */
public class SearchResultAdapter extends BaseAdapter {
	// 声明布局管理器
	private LayoutInflater inflater;

	// 在这里声明获取的items
	// 是要强制转换的
	List diseaseItems;

	List drugItems;
	ArrayList extraItems;

	public SearchResultAdapter(List diseaseItems2, List drugItems2,
			Context context) {
		this.diseaseItems = diseaseItems2;
		this.drugItems = drugItems2;
		inflater = LayoutInflater.from(context);
	}

	// 化验使用
	public SearchResultAdapter(ArrayList items, Context context) {
		this.extraItems = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		int count;

		// Any mode other than the two libraries counts laboratory items.
		if (Search.fromWhere.equals("jibingku")) {
			count = diseaseItems.size();
		} else if (Search.fromWhere.equals("yaowuku")) {
			count = drugItems.size();
		} else {
			count = extraItems.size();
		}

		return count;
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

		// Rows are reused without a holder, so the name view is looked up on every call.
		if (convertView == null) {
			// 初始化convertView布局管理器
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView nameView;
		nameView = (TextView) convertView.findViewById(R.id.name);

		if (Search.fromWhere.equals("jibingku")) {
			nameView.setText(((DiseaseInfo) diseaseItems.get(position))
					.getName());
		}

		if (Search.fromWhere.equals("yaowuku")) {
			nameView.setText(((DrugInfo) drugItems.get(position)).getName());
		}

		// Laboratory rows show the KeyValue key; its index is what SearchItemClickListener sends
		// to the server.
		if (Search.fromWhere.equals("hyd")) {
			nameView.setText(((KeyValue) extraItems.get(position)).getKey());
		}

		return convertView;
	}
	// end of class
}
