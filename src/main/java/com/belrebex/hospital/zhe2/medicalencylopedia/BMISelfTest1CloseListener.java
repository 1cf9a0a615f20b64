/*
 * Finishes only the BMISelfTest1 activity on click, leaving the rest of the back stack in place.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class BMISelfTest1CloseListener implements View.OnClickListener {
    final BMISelfTest1 activity;

    BMISelfTest1CloseListener(BMISelfTest1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
