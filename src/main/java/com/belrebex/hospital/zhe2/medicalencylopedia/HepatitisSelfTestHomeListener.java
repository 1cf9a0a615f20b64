/*
 * On click, ignores the stored HepatitisSelfTest and calls finishAll on the ActivityStack
 * singleton, the same call Navigation makes from its home button.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class HepatitisSelfTestHomeListener implements View.OnClickListener{
    final HepatitisSelfTest activity;

    HepatitisSelfTestHomeListener(final HepatitisSelfTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }
}
