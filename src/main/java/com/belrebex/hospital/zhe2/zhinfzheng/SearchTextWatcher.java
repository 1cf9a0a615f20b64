/*
 * Runs a disease search as the user types. Each change that leaves non-blank text sends one
 * request, with the trimmed, URL-encoded text as the last path segment and no parameters, and the
 * reply goes to the activity's resultHandler. Blank text sends no request; it hides the flat
 * result list and shows the grouped list again.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrebex.hospital.zhe2.common.UrlEncoder;

import app.net.HttpUtil;

class SearchTextWatcher implements TextWatcher {

    final ZZuSeachDiease searchActivity;

    SearchTextWatcher(ZZuSeachDiease activity) {
        searchActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and trims it, so text made only of spaces counts as empty.
        String key = searchActivity.searchEdit.getText().toString().trim();
        if (!key.equals("")) {
            try {
                HttpUtil.getWithParams(
                        "https://triage.hospital.example:443/proxy/intelligentTriage/searchFZDisease/"
                                + UrlEncoder.encode(key), null, 1, searchActivity.resultHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            searchActivity.diseaseList.setVisibility(View.GONE);
            searchActivity.diseaseGroupList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
