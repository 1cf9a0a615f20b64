/*
 * On a row tap, reads itemName from the entry at the same position in Sheet2.sheetList. It keeps
 * that text as the activity's cachedText and starts the explanation lookup for it.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.sheet.Sheet2;

import java.util.Map;

class LandScapeItemClickListener2 implements AdapterView.OnItemClickListener {

	final LandScapeActivity2 activity;

	LandScapeItemClickListener2(LandScapeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cachedText = (String) ((Map) Sheet2.sheetList.get(position)).get("itemName");
		activity.searchExplainByItem(activity.cachedText);
	}
}
