/*
 * Opens PartBodyActivity with an explicit intent that carries no extras. The current activity is
 * not finished, so it stays on the back stack.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.view.View;

class OpenPartBodyListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    OpenPartBodyListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, PartBodyActivity.class);
        activity.startActivity(intent);
    }
}
