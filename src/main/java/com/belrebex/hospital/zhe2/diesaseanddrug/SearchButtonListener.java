package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Intent;
import android.view.View;

/**
 * 用来跳转到搜索页面的监听器
 */
class SearchButtonListener implements View.OnClickListener {
    final DiagnosisToolBox toolBox;
    SearchButtonListener(DiagnosisToolBox toolBox)
    {
        this.toolBox = toolBox;
    }
    
    public void onClick(View v) {
        Intent it = new Intent();
        // If source matches neither value, Search is started with no fromwhere extra.
        if (toolBox.source.equals("jibingku")) {
            it.putExtra("fromwhere", "jibingku");
        }
        if (toolBox.source.equals("yaowuku")) {
            it.putExtra("fromwhere", "yaowuku");
        }
        it.setClass(toolBox, Search.class);
        // The toolbox stays open: Search reads its dao, which the toolbox clears when it is
        // destroyed.
        toolBox.startActivity(it);
    }
}
