/*
 * Text watcher serving two search boxes. On the KeShiYiSheng screen each edit trims the text: a
 * non-empty keyword shows the loading dialog and sends a doctor search whose reply comes back as
 * code 4, and an empty box brings back the main list. Built with a DepartmentDetailActivity
 * instead, it strips spaces and sends an expert search to that screen's handler as code 0. Only
 * afterTextChanged does any work, so a request goes out after every edit that leaves text.
 */
package com.belrebex.hospital.zhe2.experts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONObject;

class SearchTextWatcher implements TextWatcher {
    /**
     * Null when the watcher is built for the detail screen. afterTextChanged checks detail first,
     * so owner is not read in that mode.
     */
    final KeShiYiSheng owner;
    /** Set instead of owner when the watcher serves a department's detail screen. */
    DepartmentDetailActivity detail;

    SearchTextWatcher(KeShiYiSheng owner) {
        this.owner = owner;
    }

    SearchTextWatcher(DepartmentDetailActivity detail) {
        this.owner = null;
        this.detail = detail;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (detail != null) {
            searchDoctors(s.toString().replaceAll(" ", ""));
            return;
        }
        // The keyword is read from the owner's searchEdit rather than from the edited text s.
        String keyword = owner.searchEdit.getText().toString().trim();
        if (!keyword.equals("")) {
            try {
                owner.loadingDialog.showLoadingView("正在加载。。。", owner.context);
                keyword = owner.searchEdit.getText().toString().trim();
                JSONObject requestBody = new JSONObject();
                requestBody.put("hospitalName", "zheer");
                // The keyword is URL-encoded into the path. The JSON parameters carry only the
                // hospital name.
                HttpUtil.getWithParams("https://api.hospital.example:443/proxy/doctors/" + "search/" + UrlEncoder.encode(keyword),
                        requestBody, 4, owner.responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty box shows the ltExpMain layout and the main list again and hides the search
            // results.
            owner.findViewById(R.id.ltExpMain).setVisibility(View.VISIBLE);
            owner.searchResultList.setVisibility(View.GONE);
            KeShiYiSheng.mainListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The expert search of the department detail screen: the reply comes back to its handler as
     * code 0, and an empty box brings back the department's sections.
     */
    private void searchDoctors(String keyword) {
        // replaceAll removes only the space character. For example, "a b" searches for "ab", and a
        // box holding only spaces counts as empty.
        if (keyword.equals("")) {
            detail.showIntroViews();
            return;
        }
        try {
            // No parameters are sent. getInstance shows the loading dialog after the request has
            // been started.
            HttpUtil.getWithParams("https://s1.hospital.example:443/proxy/hospitals/demo/searchExpertBy/"
                    + UrlEncoder.encode(keyword), null, 0, detail.handler);
            detail.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 在改变之前调用 */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** 改变时调用 */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
