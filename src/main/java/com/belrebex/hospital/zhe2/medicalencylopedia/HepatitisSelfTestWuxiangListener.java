/*
 * On click, starts HepatitisWuxiangTest from the stored HepatitisSelfTest with an explicit intent
 * and no extras; the calling activity is not finished and stays beneath it.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.content.Intent;
import android.view.View;

class HepatitisSelfTestWuxiangListener implements View.OnClickListener{
    final HepatitisSelfTest activity;

    HepatitisSelfTestWuxiangListener(final HepatitisSelfTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HepatitisWuxiangTest.class);
        activity.startActivity(intent);
    }
}
