/*
 * Sizes a ListView to the summed height of all its rows plus dividers, so the list itself needs no
 * scrolling.
 */
package com.belrebex.hospital.zhe2.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按所有子项计算并设置ListView的总高度
 *
 */
public class ListViewUtil {
	
	/**
	 * 设置ListView的总高度
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView){
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		
		int totalHeight = 0;
		// Each row is built fresh and measured with a zero spec, which is unspecified mode, so it
		// reports its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		// For example, three 50px rows with a 2px divider give 150 + 2 × 2 = 154.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		//params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
