/*
 * On a row tap, reads itemName from the entry at the same position in Sheet.sheetList. It keeps
 * that text as the activity's cachedText and starts the explanation lookup for it.
 */
package com.belrebex.hospital.zhe2.departmentlist;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.sheet.Sheet;

import java.util.Map;

class LandScapeItemClickListener implements AdapterView.OnItemClickListener {

	final LandScapeActivity activity;

	LandScapeItemClickListener(LandScapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cachedText = (String) ((Map) Sheet.sheetList.get(position)).get("itemName");
		activity.searchExplainByItem(activity.cachedText);
	}
}
