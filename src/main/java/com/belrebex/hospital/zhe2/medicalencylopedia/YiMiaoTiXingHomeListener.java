/*
 * On click, calls finishAll on the shared ActivityStack instance instead of finishing only the
 * YiMiaoTiXingActivity this listener holds.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class YiMiaoTiXingHomeListener implements View.OnClickListener {
    final YiMiaoTiXingActivity activity;

    YiMiaoTiXingHomeListener(YiMiaoTiXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
