/*
 * Caches a list row's name and letter TextViews, plus the adapter that created it.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.widget.TextView;

class ViewHolder{
	TextView nameView;
	TextView alphaView;
	final LaboratoryListAdapter adapter;

	ViewHolder(LaboratoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
