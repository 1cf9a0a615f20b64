/*
 * Caches the name text and checkbox of one BodyPartAdapter row, so getView can rebind a recycled
 * view without looking them up again.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.CheckBox;
import android.widget.TextView;

public class BodyPartViewHolder {

    TextView nameView;
    CheckBox checkBox;
    final BodyPartAdapter adapter;

    public BodyPartViewHolder(BodyPartAdapter adapter) {
        this.adapter = adapter;
    }

}
