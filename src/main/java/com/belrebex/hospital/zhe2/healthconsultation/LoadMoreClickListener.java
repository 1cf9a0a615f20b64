package com.belrebex.hospital.zhe2.healthconsultation;

import android.view.View;

/**
 * Click handler that asks the PullDownListView to load more on every click, with no flag checks.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final PullDownListView list;

    LoadMoreClickListener(PullDownListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.loadMore();
    }
}
