/*
 * Watches the search box after each edit. It either requests departments matching the trimmed text
 * with code 3, or, for blank text, restores the category list; the other two callbacks are empty.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UrlEncoder;

class SearchTextWatcher implements TextWatcher {
    final Queuing queuing;

    SearchTextWatcher(Queuing q) {
        queuing = q;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the box itself and trims it, so input made only of spaces counts as empty.
        String key = queuing.searchEdit.getText().toString().trim();
        if (!key.equals("")) {
            try {
                // Each non-blank edit sends its own request, so typing three letters sends three
                // searches.
                HttpUtil.getWithParams("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/searchdeptbykeyword/" + UrlEncoder.encode(key), null, 3, queuing.queueHandler);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            QueuingActions.pageState = 100;
            queuing.searchList.setVisibility(View.GONE);
            // Clearing the adapter drops the old results as well as hiding the list.
            queuing.searchList.setAdapter(null);
            Queuing.deptMainList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
