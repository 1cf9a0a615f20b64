/*
 * Keeps the six text views of one schedule row, found once when the row is inflated, so
 * ScheduleAdapter can refill them on reuse without new lookups.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.widget.TextView;

public final class ScheduleViewHolder {
	public TextView addressText;
	public TextView dateText;
	public TextView weekText;
	public TextView typeText;
	public TextView costText;
	public TextView statusText;

    final ScheduleAdapter adapter;

    public ScheduleViewHolder(ScheduleAdapter adapter) {
        this.adapter = adapter;
    }

}
