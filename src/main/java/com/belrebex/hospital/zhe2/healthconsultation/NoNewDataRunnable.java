package com.belrebex.hospital.zhe2.healthconsultation;

import android.widget.Toast;

/**
 * Ends the pending load-more on the subject list, shows a toast, and then calls setMore(false) on
 * that list.
 */
class NoNewDataRunnable implements Runnable {
    final HealthSubject activity;

    NoNewDataRunnable(HealthSubject activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullList.onLoadMoreComplete();
        Toast toast = Toast.makeText(activity, "数据已经是最新", 1000);
        toast.show();
        activity.pullList.setMore(false);
    }
}
