/*
 * Supplies a two-level list: group titles come from groups, and each group's rows come from the
 * list at the same index in children, one string map per row. Both row kinds inflate their layout
 * once and then reuse it through a holder stored as the view's tag. Child rows show
 * "departmentName" and the remaining count, and an id of "0" marks a department with no slots.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentExpandableAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Each element is cast to CharSequence in getGroupView, so it must be a String or another
	 * CharSequence.
	 */
	private ArrayList groups;
	/**
	 * Element i is the ArrayList of HashMap rows for group i. It needs at least as many elements
	 * as groups, or the child lookups throw IndexOutOfBoundsException.
	 */
	private ArrayList children;
	private Context context;

	public DepartmentExpandableAdapter(Context context, ArrayList groups,
			ArrayList children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The unchecked cast fails with ClassCastException if an element of children is not a list
		// of maps.
		return ((ArrayList<HashMap<String, String>>) children.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within the group, matching getGroupId.
		return childPosition;
	}

	// ListView的小项目
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder2 holder;
		// A null convertView means a fresh row, so the layout is inflated and its views cached.
		// Otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ChildViewHolder2(this);
			// 显示的项目
			convertView = inflater.inflate(R.layout.zhinenglistview_items, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.countView = (TextView) convertView
					.findViewById(R.id.textnumber);
			holder.remainingView = (TextView) convertView
					.findViewById(R.id.textshenyu);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder2) convertView.getTag();
		}
		// 得到科室名称
		HashMap<String, String> map = ((ArrayList<HashMap<String, String>>) children
				.get(groupPosition)).get(childPosition);
		holder.nameView.setText(map.get("departmentName"));
		// 剩余号数
		String count = map.get("count");
		// When count is null or "0" the row goes back to the layout's defaults (no number, no label),
		// so a recycled row does not keep the state of the row it last showed.
		if (count != null && !count.equals("0")) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(count);
			holder.remainingView.setText("剩余");
		} else {
			holder.countView.setVisibility(View.GONE);
			holder.remainingView.setText("");
		}
		String tempId = map.get("id");
		// The id check runs after the count check and overrides it. A row with count "5" and id
		// "0" hides the number and shows the no-slot label.
		if (tempId != null && tempId.equals("0")) {
			holder.countView.setVisibility(View.GONE);
			holder.remainingView.setText("无号");
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList<HashMap<String, String>>) children.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 科室们
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder2 holder;

		if (convertView == null) {
			holder = new GroupViewHolder2(this);

			convertView = inflater.inflate(R.layout.zhineng_listview_items, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}

		// Group views are rebuilt from groups on every call, so a recycled row always gets the
		// current title.
		holder.titleView.setText((CharSequence) groups.get(groupPosition));
		// The arrow image is picked from the expanded state on each bind, so reused rows show the
		// right direction.
		if (isExpanded)// ture is Expanded or false is not isExpanded
			holder.arrowView.setImageResource(R.drawable.mingyiyuyue_shoulong);
		else
			holder.arrowView.setImageResource(R.drawable.mingyiyuyue_zhankai);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for ChildClickListener to receive taps.
		return true;
	}

}
