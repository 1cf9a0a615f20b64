/*
 * Carries the icon view and current tile position of one grid cell, so MainGridAdapter.onClick can
 * tell which tile was tapped.
 */
package com.belrebex.hospital.zhe2.adapter;

import android.widget.ImageView;

class MainGridViewHolder {

    ImageView icon;
    int position;

    final MainGridAdapter adapter;

    MainGridViewHolder(MainGridAdapter adapter) {
        this.adapter = adapter;
    }
}
