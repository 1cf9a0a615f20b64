/*
 * Caches the text views of one ExpandableDiseaseAdapter child row; it is stored as the view's tag
 * so recycled rows skip findViewById.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.TextView;

class ChildViewHolder {

    TextView titleView;
    TextView remainView;
    TextView countView;

    final ExpandableDiseaseAdapter adapter;

    ChildViewHolder(ExpandableDiseaseAdapter adapter) {
        this.adapter = adapter;
    }

}
