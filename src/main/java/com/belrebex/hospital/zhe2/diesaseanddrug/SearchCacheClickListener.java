/*
 * Button listener that calls ActivityStack.getInstance().finishAll(), closing every activity that
 * stack tracks rather than only the search screen.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

/**
 * 按钮的监听器
 */
class SearchCacheClickListener implements View.OnClickListener {
    final Search search;
    SearchCacheClickListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
