/*
 * Keeps one cell's image and text views for HealthToolGridAdapter; both view fields start null and
 * are public, so any class can assign them.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    public ImageView imageView ;
    public TextView textView ;
    final HealthToolGridAdapter adapter;

    ItemViewHolder(HealthToolGridAdapter adapter) {
        this.adapter = adapter;
    }
}
