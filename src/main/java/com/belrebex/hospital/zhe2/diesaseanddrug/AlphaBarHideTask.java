/*
 * Runnable that hides the quick bar's popup view. It acts only when the popup exists and is
 * currently VISIBLE, so running it again does nothing.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

/**
 * 隐藏AlphaBar的popupView的Task
 */
class AlphaBarHideTask implements Runnable {
    final QuickAlphabeticBar quickBar;
    AlphaBarHideTask(QuickAlphabeticBar quickBar)
    {
        this.quickBar = quickBar;
    }
    
    @Override
    public void run() {
        if (quickBar.popupView != null
                && quickBar.popupView.getVisibility() == View.VISIBLE) {
            quickBar.popupView.setVisibility(View.INVISIBLE);
        }
    }

}
