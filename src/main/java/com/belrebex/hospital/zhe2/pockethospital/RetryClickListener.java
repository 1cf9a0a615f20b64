/*
 * Retry button handler that calls resetSearch only when the activity is not at its top level; at
 * the top level a click does nothing.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.view.View;

class RetryClickListener
implements View.OnClickListener {
    final CurrentDepartmentForExpertActivity activity;

    RetryClickListener(CurrentDepartmentForExpertActivity currentDepartmentForExpertActivity) {
        this.activity = currentDepartmentForExpertActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.atTopLevel) {
            this.activity.resetSearch();
        }
    }
}
