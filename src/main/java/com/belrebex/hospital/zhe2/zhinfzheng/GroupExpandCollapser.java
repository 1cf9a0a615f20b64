/*
 * Uses the group count from activity.helper and calls collapseGroup on keshiList for every index
 * except the one just expanded.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.util.Log;
import android.widget.ExpandableListView;

// 展开一个分组时收起其他分组
class GroupExpandCollapser implements ExpandableListView.OnGroupExpandListener {
	final DepartmentHandler owner;

	GroupExpandCollapser(DepartmentHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < owner.activity.helper.getGroupCount(); i++) {
			if (groupPosition == i) {
				continue;
			}
			Log.i("", "----------查询该expendListView的子项目的数据");
			owner.activity.keshiList.collapseGroup(i);
		}

	}
}
