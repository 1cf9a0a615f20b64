/*
 * Clear button handler. It empties the search box, hides the search result list and sets the
 * shared ExpertsViewHelper.selectedTab to 100.
 */
package com.belrebex.hospital.zhe2.experts;

import android.view.View;

/**
 * 清空按钮
 */
class ClearSearchListener implements View.OnClickListener {
    final KeShiYiSheng owner;

    ClearSearchListener(KeShiYiSheng owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.searchEdit.setText("");
        owner.searchResultList.setVisibility(View.GONE);
        ExpertsViewHelper.selectedTab = 100;
    }
}
