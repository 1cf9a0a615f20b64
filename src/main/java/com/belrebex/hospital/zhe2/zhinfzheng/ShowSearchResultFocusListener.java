/*
 * On any focus change of the view, gained or lost, hides frame and shows resultPanel; the focus
 * flag is not read.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;

class ShowSearchResultFocusListener implements View.OnFocusChangeListener {

    final ZhiNengFZActivity activity;

    ShowSearchResultFocusListener(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        activity.frame.setVisibility(View.GONE);
        activity.resultPanel.setVisibility(View.VISIBLE);
    }

}
