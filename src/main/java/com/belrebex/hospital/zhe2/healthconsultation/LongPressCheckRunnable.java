package com.belrebex.hospital.zhe2.healthconsultation;

/**
 * Schedules the list's long-press runnable 100 ms later, but only when the inner list view has an
 * item long-click listener.
 */
class LongPressCheckRunnable implements Runnable {
    final PullDownListView list;

    LongPressCheckRunnable(PullDownListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.listView.getOnItemLongClickListener() != null) {
            list.postDelayed(list.longPressRunnable, 100);
        }
    }
}
