/*
 * Per-row cache used by YiMiaoListAdapter, holding the row's name TextView and stored as the view
 * tag.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.widget.TextView;

class YiMiaoViewHolder {
	final YiMiaoListAdapter owner;
	TextView nameText;

	YiMiaoViewHolder(YiMiaoListAdapter adapt) {
		this.owner = adapt;
	}
}
