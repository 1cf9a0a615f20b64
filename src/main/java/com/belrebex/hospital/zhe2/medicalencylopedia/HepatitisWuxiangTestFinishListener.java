/*
 * Closes the HepatitisWuxiangTest activity passed to its constructor by calling finish on it when
 * the clicked view is tapped.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class HepatitisWuxiangTestFinishListener implements View.OnClickListener{
    final HepatitisWuxiangTest activity;

    HepatitisWuxiangTestFinishListener(final HepatitisWuxiangTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
