/*
 * Selects sex option 2: stores "2" as sexState in the FenState preferences, gives the tab buttons
 * the reverse of option 1's styling so the second looks active, then calls searchSafely. The
 * preference is written first, so any read of it during or after that call sees "2".
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.graphics.Color;
import android.view.View;

import com.belrebex.hospital.zhe2.pockethospital.R;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;

class SexOptionTwoListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    SexOptionTwoListener(ZhiNengFZActivity diseaseSearch) {
        activity = diseaseSearch;
    }

    @Override
    public void onClick(View v) {

        PreferenceUtil.putString(activity, "FenState", "sexState", "2");
        activity.tabButton1.setBackgroundResource(R.drawable.td_zz_press);
        activity.tabButton2.setBackgroundResource(R.drawable.td_stbw);
        activity.tabButton1.setTextColor(Color.parseColor("#ffffff"));
        activity.tabButton2.setTextColor(Color.parseColor("#2e78ff"));
        activity.searchSafely();

    }
}
