/*
 * Finishes only the HealthTool activity on click, leaving the rest of the back stack in place.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

class HealthToolCloseListener implements View.OnClickListener {
    final HealthTool activity;

    HealthToolCloseListener(HealthTool activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
