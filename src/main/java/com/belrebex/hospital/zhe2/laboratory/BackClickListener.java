/*
 * Closes the laboratory list activity when its back button is tapped.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Laboratory laboratory;

    BackClickListener(Laboratory parent) {
        laboratory = parent;
    }

    @Override
    public void onClick(View v) {
        laboratory.finish();
    }
}
