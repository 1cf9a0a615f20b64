/*
 * Caches the three text views of a child row so DepartmentExpandableAdapter can rebind them
 * without repeated lookups.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.TextView;

class ChildViewHolder2 {
	TextView nameView;
	TextView countView;
	TextView remainingView;
	final DepartmentExpandableAdapter adapter;

	ChildViewHolder2(DepartmentExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
