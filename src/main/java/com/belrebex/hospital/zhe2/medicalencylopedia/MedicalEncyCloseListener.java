/*
 * Does the same as MedicalEncyBackListener: on click it calls finish on the stored MedicalEncy
 * activity.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class MedicalEncyCloseListener implements View.OnClickListener{
    final MedicalEncy activity;

    MedicalEncyCloseListener(final MedicalEncy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
