package com.belrebex.hospital.zhe2.healthconsultation;

import android.view.View;

/**
 * Footer click handler that calls loadMore only in manual mode, that is, when the list's autoLoad
 * flag is false.
 */
class FooterClickListener implements View.OnClickListener {
    final PullDownListView list;

    FooterClickListener(PullDownListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (!list.autoLoad) {
            list.loadMore();
        }
    }
}
