/*
 * Caches a group row's title and arrow views. DepartmentExpandableAdapter stores it as the row's
 * tag and reads it back on reuse.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder2 {
	TextView titleView;
	ImageView arrowView;
	final DepartmentExpandableAdapter adapter;

	GroupViewHolder2(DepartmentExpandableAdapter adapter) {
		this.adapter = adapter;
	}

}
