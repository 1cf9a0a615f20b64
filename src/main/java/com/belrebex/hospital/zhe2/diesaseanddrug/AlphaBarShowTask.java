/*
 * Runnable that shows the quick bar's popup view. It acts only when the popup exists and is
 * INVISIBLE, so a popup set to GONE stays hidden.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

/**
 * 显示AlphaBar的popupView
 */
class AlphaBarShowTask implements Runnable {
    final QuickAlphabeticBar quickBar;
    AlphaBarShowTask(QuickAlphabeticBar quickBar)
    {
        this.quickBar = quickBar;
    }
    
    @Override
    public void run() {
        if (quickBar.popupView != null
                && quickBar.popupView.getVisibility() == View.INVISIBLE) {
            quickBar.popupView.setVisibility(View.VISIBLE);
        }
    }

}
