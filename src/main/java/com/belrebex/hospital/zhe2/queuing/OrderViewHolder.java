/*
 * Holds one order row's four text views, stored as the row tag so DepartmentOrderAdapter can reuse
 * them.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.widget.TextView;

public final class OrderViewHolder {
	final DepartmentOrderAdapter adapter;
  
	public TextView indexText;
	public TextView nameText;
	public TextView scopeText;
	public TextView roomText;
	
	public OrderViewHolder(DepartmentOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
