/*
 * Holds the four child views of one consultation list row, so ConsultationAdapter.getView can
 * rebind a recycled row without searching for them again.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final ConsultationAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView contentView;
	TextView timeView;

	ViewHolder(ConsultationAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
