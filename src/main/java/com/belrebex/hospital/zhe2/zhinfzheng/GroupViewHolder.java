/*
 * Caches the title and arrow views of one ExpandableDiseaseAdapter group row, so a recycled row
 * can be rebound directly.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

    TextView titleView;

    ImageView arrowView;

    final ExpandableDiseaseAdapter adapter;

    GroupViewHolder(ExpandableDiseaseAdapter adapter) {
        this.adapter = adapter;
    }

}
