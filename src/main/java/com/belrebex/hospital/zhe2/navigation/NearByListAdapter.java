package com.belrebex.hospital.zhe2.navigation;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One plain text row per nearby category name.
 */
class NearByListAdapter extends ArrayAdapter {
	NearByListAdapter(Context context, List names) {
		// Each row shows the item's toString in the platform's one-line layout.
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
