/*
 * Holds the inflated views of one list row, so ArrangeAdapter.getView can rebind a recycled row
 * without looking its views up again.
 */
package com.belrebex.hospital.zhe2.healthcard;

import android.widget.ImageView;
import android.widget.TextView;

public final class ArrangeViewHolder {

	public ArrangeViewHolder(final ArrangeAdapter adapter) {
		this.adapter = adapter;
	}

	final ArrangeAdapter adapter;

	public TextView dateView;

	public TextView departmentView;

	public TextView departmentTypeView;

	public TextView typeView;

	public ImageView cancelButton;
}
