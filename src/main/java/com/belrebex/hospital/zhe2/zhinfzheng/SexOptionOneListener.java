/*
 * Selects sex option 1: stores "1" as sexState in the FenState preferences, restyles the tab
 * buttons so the first looks active, then calls the activity's searchSafely. The preference is
 * written first, so any read of sexState during or after that call sees "1".
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.graphics.Color;
import android.view.View;

import com.belrebex.hospital.zhe2.pockethospital.R;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;

class SexOptionOneListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    SexOptionOneListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        PreferenceUtil.putString(activity, "FenState", "sexState", "1");
        activity.tabButton1.setBackgroundResource(R.drawable.td_zz);
        activity.tabButton2.setBackgroundResource(R.drawable.td_stbw_press);
        activity.tabButton2.setTextColor(Color.parseColor("#ffffff"));
        activity.tabButton1.setTextColor(Color.parseColor("#2e78ff"));
        activity.searchSafely();

    }
}
