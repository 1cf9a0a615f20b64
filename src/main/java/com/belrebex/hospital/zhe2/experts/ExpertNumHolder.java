/*
 * Caches one row's photo, three text views and the count badge so ExpertNumAdapter can rebind
 * recycled rows without lookups.
 */
package com.belrebex.hospital.zhe2.experts;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExpertNumHolder {

	public ImageView photo;
	public TextView name;
	public TextView title;
	public TextView speciality;
	public TextView expertNum;

	final ExpertNumAdapter adapter;

	public ExpertNumHolder(ExpertNumAdapter adapter) {
		this.adapter = adapter;
	}

}
