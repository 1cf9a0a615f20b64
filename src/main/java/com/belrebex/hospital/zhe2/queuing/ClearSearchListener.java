/*
 * Empties the search box on tap; SearchTextWatcher, when attached to that box, treats empty text
 * as the signal to hide the search results.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final Queuing queuing;

    ClearSearchListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(View v) {
        queuing.searchEdit.setText("");
    }
}
