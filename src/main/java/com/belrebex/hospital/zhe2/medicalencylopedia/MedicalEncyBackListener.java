/*
 * Calls finish on the MedicalEncy activity passed to its constructor, closing that screen when the
 * clicked view is tapped.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class MedicalEncyBackListener implements View.OnClickListener{

    final MedicalEncy activity;

    MedicalEncyBackListener(final MedicalEncy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
