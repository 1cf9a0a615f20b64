package com.belrebex.hospital.zhe2.healthconsultation;

import android.widget.AbsListView;

/**
 * Scroll listener that loads more when scrolling stops at the bottom while hasMore is set, and
 * never checks autoLoad.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final PullDownListView list;

    LoadMoreScrollListener(PullDownListView list) {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断滚动到底部 
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // atBottom is rewritten on every scroll, so it reflects only the latest position, e.g.
            // first 10 + visible 10 = 20 reaches 21 - 1.
            list.atBottom = true;
        } else {
            list.atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (list.atBottom && scrollState == SCROLL_STATE_IDLE) {
            if (list.hasMore) {
                list.loadMore();
            }
        }
    }
}
