package com.belrebex.hospital.zhe2.laboratory;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.zhe2.diesaseanddrug.Search;

/**
 * Opens the shared Search screen. The "hyd" value tells Search which screen it came from.
 */
class SearchClickListener implements View.OnClickListener {
    final Laboratory laboratory;

    SearchClickListener(Laboratory parent) {
        laboratory = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(laboratory, Search.class);
        intent.putExtra("fromwhere", "hyd");
        // The list screen stays open: Search filters its items, which are cleared when it is
        // destroyed.
        laboratory.startActivity(intent);
    }
}
