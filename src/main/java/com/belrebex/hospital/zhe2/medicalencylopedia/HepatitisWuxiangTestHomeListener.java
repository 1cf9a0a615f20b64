/*
 * On click, ignores the stored HepatitisWuxiangTest and calls finishAll on the ActivityStack
 * singleton, just as HepatitisSelfTestHomeListener does.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.zhe2.common.ActivityStack;

class HepatitisWuxiangTestHomeListener implements View.OnClickListener{
    final HepatitisWuxiangTest activity;

    HepatitisWuxiangTestHomeListener(final HepatitisWuxiangTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAll();
    }
}
