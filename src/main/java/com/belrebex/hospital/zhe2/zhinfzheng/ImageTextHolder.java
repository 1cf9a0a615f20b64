/*
 * Holds the image and text views of one ImageTextAdapter row; they are filled once when the row is
 * inflated and then reused.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片加文字的ViewHolder
 */
public final class ImageTextHolder {
    TextView text;
    ImageView image;
    final ImageTextAdapter adapter;

    public ImageTextHolder(ImageTextAdapter adapter) {
        this.adapter = adapter;
    }

}
