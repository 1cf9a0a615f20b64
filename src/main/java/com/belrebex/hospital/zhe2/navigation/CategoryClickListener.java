/*
 * Opens PoiSearchDemo with a fixed search keyword for the tapped category row of NearBy.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener {
	final NearBy activity;

	CategoryClickListener(NearBy activity1) {
		activity = activity1;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String searchContent = "";
		// Only positions 0 to 3 map to a keyword. Any other position still starts PoiSearchDemo,
		// but with an empty searchContent extra.
		if (position == 0) {
			searchContent = "药店";
		} else if (position == 1) {
			searchContent = "酒店";
		} else if (position == 2) {
			searchContent = "银行";
		} else if (position == 3) {
			searchContent = "加油站";
		}

		Intent intent = new Intent(activity, PoiSearchDemo.class);
		intent.putExtra("searchContent", searchContent);
		activity.startActivity(intent);
	}
}
