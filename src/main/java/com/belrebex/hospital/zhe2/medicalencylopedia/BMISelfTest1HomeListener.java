/*
 * On click, calls finishAll on the shared ActivityStack instance instead of finishing only the
 * BMISelfTest1 screen this listener holds.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class BMISelfTest1HomeListener implements View.OnClickListener {
    final BMISelfTest1 activity;

    BMISelfTest1HomeListener(BMISelfTest1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
