/*
 * Caches one expert row's photo and three text views so ExpertAdapter can rebind a recycled row
 * without repeating findViewById.
 */
package com.belrebex.hospital.zhe2.experts;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExpertHolder {

	public ImageView photo;
	public TextView name;
	public TextView title;
	public TextView speciality;

	final ExpertAdapter adapter;

	public ExpertHolder(ExpertAdapter adapter) {
		this.adapter = adapter;
	}

}
