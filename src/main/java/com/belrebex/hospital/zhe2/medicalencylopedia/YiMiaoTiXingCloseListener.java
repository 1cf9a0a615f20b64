/*
 * Finishes only the YiMiaoTiXingActivity on click, leaving the rest of the back stack in place.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class YiMiaoTiXingCloseListener implements View.OnClickListener {
    final YiMiaoTiXingActivity activity;

    YiMiaoTiXingCloseListener(YiMiaoTiXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
