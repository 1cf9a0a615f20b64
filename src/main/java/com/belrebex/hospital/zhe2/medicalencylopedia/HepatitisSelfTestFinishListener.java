/*
 * Closes the HepatitisSelfTest activity passed to its constructor by calling finish on it when the
 * clicked view is tapped.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class HepatitisSelfTestFinishListener implements View.OnClickListener{
    final HepatitisSelfTest activity;

    HepatitisSelfTestFinishListener(final HepatitisSelfTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
