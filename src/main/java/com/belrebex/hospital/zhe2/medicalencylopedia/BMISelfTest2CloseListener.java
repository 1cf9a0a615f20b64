/*
 * Finishes only the BMISelfTest2 activity on click, leaving the rest of the back stack in place.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class BMISelfTest2CloseListener implements View.OnClickListener {
    final BMISelfTest2 activity;

    BMISelfTest2CloseListener(BMISelfTest2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
