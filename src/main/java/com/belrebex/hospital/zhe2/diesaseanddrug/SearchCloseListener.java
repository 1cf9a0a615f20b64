/*
 * Button listener that finishes only the search activity it was built with.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

/**
 * 关闭按钮的的监听器
 */

class SearchCloseListener implements View.OnClickListener {
    final Search search;
    SearchCloseListener(Search search)
    {
        this.search = search;
    }

    @Override
    public void onClick(View v) {

        search.finish();
    }

}
