/*
 * Runs a live expert search as the user types, sending one request per text change with a
 * non-empty query. When the box is emptied, it returns the activity to its top-level view instead.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.net.URLEncoder;

import app.net.HttpUtil;

class SearchTextWatcher
implements TextWatcher {
    final CurrentDepartmentForExpertActivity activity;

    SearchTextWatcher(CurrentDepartmentForExpertActivity currentDepartmentForExpertActivity) {
        this.activity = currentDepartmentForExpertActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // The query is read from searchEditText rather than from the callback's arguments.
            String query = this.activity.searchEditText.getText().toString();
            // All spaces are removed first: a query of only spaces counts as empty, and "a b" is
            // sent as "ab".
            query = query.replaceAll(" ", "");
            if (TextUtils.isEmpty(query)) {
                if (!this.activity.atTopLevel) {
                    this.activity.resetSearch();
                }
            } else {
                charSequence = "https://api.hospital.example:443/proxy/hospitals/main/searchExpertBy/" + URLEncoder.encode(query, "UTF-8");
                // Request code 1 matches the code ExpertsResultHandler accepts; any exception here
                // is swallowed and no loading view is shown.
                HttpUtil.getWithParams((String)charSequence, null, 1, this.activity.handler);
                this.activity.showLoading();
            }
        }
        catch (Exception exception) {
        }
    }
}
