/*
 * On click, calls finishAll on the shared ActivityStack instance instead of finishing only the
 * HealthTool screen this listener holds.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class HealthToolHomeListener implements View.OnClickListener {
    final HealthTool activity;

    HealthToolHomeListener(HealthTool activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        ActivityStack.getInstance().finishAll();
    }

}
