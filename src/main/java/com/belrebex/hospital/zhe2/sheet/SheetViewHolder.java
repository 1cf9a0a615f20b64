/*
 * Caches the four text views of one sheet row for SheetJsonAdapter and keeps the adapter that
 * created it.
 */
package com.belrebex.hospital.zhe2.sheet;

import android.widget.TextView;

public final class SheetViewHolder {
	public TextView text1;
	public TextView text2;
	public TextView text3;
    public TextView text4;
    final SheetJsonAdapter adapter;

	public SheetViewHolder(SheetJsonAdapter adapter) {
		this.adapter = adapter;

	}
}
