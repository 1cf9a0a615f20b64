/*
 * Loads the next page of a PullDownListView on its own: scrolling records whether the last rows
 * are on screen, and when scrolling stops there, loadMore runs if hasMore and autoLoad are both
 * set.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.widget.AbsListView;

class AutoLoadScrollListener implements AbsListView.OnScrollListener {
    final PullDownListView list;

    AutoLoadScrollListener(PullDownListView list) {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While autoLoad is off, atBottom is not updated and keeps its last value.
        if (list.autoLoad) {
            // The bottom is reached when the last visible row is within one of the end, e.g. first
            // 15 + visible 5 = 20 >= 21 - 1.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                list.atBottom = true;
            } else {
                list.atBottom = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (list.atBottom && scrollState == SCROLL_STATE_IDLE) {
            if (list.hasMore && list.autoLoad) {
                list.loadMore();
            }
        }
    }
}
