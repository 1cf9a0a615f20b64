/*
 * Caches the row's TextView so JsonListAdapter can reuse a recycled row without calling
 * findViewById again.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.widget.TextView;

/**
 * 就诊咨询Holder
 */
class JsonItemHolder {
    TextView text;
    final JsonListAdapter adapter;

    JsonItemHolder(JsonListAdapter adapter) {
        this.adapter = adapter;
    }

}
