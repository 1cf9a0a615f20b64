/*
 * Click listener that finishes the toolbox activity it was built with, returning to the screen
 * beneath it.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

/**
 * 返回上一层的监听器
 */
class CloseButtonListener implements View.OnClickListener {
    final DiagnosisToolBox toolBox;
    CloseButtonListener(DiagnosisToolBox toolBox)
    {
        this.toolBox = toolBox;
    }
    
    public void onClick(View v) {
        toolBox.finish();
    }
}
