/*
 * Keeps the image and text views found in one listview_baike row, so BaikeListAdapter can reuse
 * them through the row's tag.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.widget.ImageView;
import android.widget.TextView;

public final class BaikeViewHolder {
    ImageView imageView ;
    TextView textView ;
    final BaikeListAdapter adapter;

    public BaikeViewHolder(BaikeListAdapter adapter) {
        this.adapter = adapter;
    }
}
