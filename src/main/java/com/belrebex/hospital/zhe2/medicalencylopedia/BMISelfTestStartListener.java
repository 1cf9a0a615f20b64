/*
 * Opens the BMISelfTest1 input screen from BMISelfTest on click, with no extras. BMISelfTest is
 * not finished, so it stays beneath the new screen.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;

class BMISelfTestStartListener implements View.OnClickListener {
    final BMISelfTest activity;

    BMISelfTestStartListener(BMISelfTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentBMISelfTest = new Intent(activity,
                BMISelfTest1.class);
        activity.startActivity(intentBMISelfTest);
    }

}
