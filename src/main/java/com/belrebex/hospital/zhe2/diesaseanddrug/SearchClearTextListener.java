/*
 * Button listener that empties the search input by setting its text to an empty string.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.view.View;

/**
 * 清除文本框中内容的按钮
 */
class SearchClearTextListener implements View.OnClickListener {
    final Search search;
    SearchClearTextListener(Search search)
    {
        this.search = search;
    }
    
    public void onClick(View v) {
        // 清除文本框
        search.searchInput.setText("");
    }
}
