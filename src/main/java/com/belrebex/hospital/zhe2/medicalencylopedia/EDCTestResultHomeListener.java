/*
 * On click, calls finishAll on the shared ActivityStack instance instead of finishing only the
 * EDCTestResult screen this listener holds.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class EDCTestResultHomeListener implements View.OnClickListener {
    final EDCTestResult activity;

    EDCTestResultHomeListener(EDCTestResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }

}
