/*
 * A click hides frame and shows resultPanel, the same swap the focus listener makes; repeated
 * clicks leave the views as they are.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;

class ShowSearchResultListener implements View.OnClickListener {

    final ZhiNengFZActivity activity;

    ShowSearchResultListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.frame.setVisibility(View.GONE);
        activity.resultPanel.setVisibility(View.VISIBLE);

    }

}
