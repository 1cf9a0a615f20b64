/*
 * Takes replies to the expert search and moves the activity out of its top-level state. It then
 * shows either the result list or the empty message.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;

import org.json.JSONArray;

/**
 * Accepts only replies with request code 1 whose arg2 is HTTP OK; all others are ignored.
 */
class ExpertsResultHandler
extends Handler {
    final CurrentDepartmentForExpertActivity activity;

    ExpertsResultHandler(CurrentDepartmentForExpertActivity currentDepartmentForExpertActivity) {
        this.activity = currentDepartmentForExpertActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.arg1 == 1 && message.arg2 == HttpURLConnection.HTTP_OK) {
            // With atTopLevel cleared, RetryClickListener and an emptied search box will call
            // resetSearch.
            this.activity.atTopLevel = false;
            JSONArray jSONArray = (JSONArray)message.obj;
            // A null body and an empty array are treated alike and show the empty message.
            if (jSONArray != null && !jSONArray.toString().equals("[]")) {
                this.activity.showResults(jSONArray);
            } else {
                this.activity.showEmptyMessage();
            }
        }
    }
}
