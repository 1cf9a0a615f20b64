/*
 * Handles the search reply for SeachZNFZActivity. On status 200 it takes the array under key "1",
 * stores it as activity.results, shows it with BodyPartAdapter and installs
 * SearchResultClickListener, which reads results by position. Only request code 1 is handled, and
 * messages with any other arg1 are ignored. Status 500 and other failures close the loading dialog
 * and show a toast.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分诊搜索Handler
 */
class SearchZnfzHandler extends Handler {
    final SeachZNFZActivity activity;

    SearchZnfzHandler(SeachZNFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jj;
        if (msg.arg1 == 1) {
            switch (msg.arg2) {
                case 200:
                    if (msg.obj != null) {
                        try {
                            activity.loadingDialog.dismissLoadingView();
                            jj = (JSONObject) msg.obj;
                            JSONArray results = jj.getJSONArray("1");
                            // Stored before the adapter and listener are set, so both work from
                            // the same array.
                            activity.results = results;
                            activity.adapter = new BodyPartAdapter(activity, results);
                            activity.resultList.setAdapter(activity.adapter);
                            activity.resultList
                                    .setOnItemClickListener(new SearchResultClickListener(SearchZnfzHandler.this));

                        } catch (JSONException e) {
                            // A reply without key "1" throws here. The dialog is already
                            // dismissed, so the log is the only trace.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    activity.loadingDialog.dismissLoadingView();
                    activity.toast.setText("系统内部错误,请稍后重试。");
                    activity.toast.show();
                    break;
                default:
                    activity.loadingDialog.dismissLoadingView();
                    // For statuses other than 200 and 500, an object body supplies the message
                    // field to show; no body, or "[]", gives the network-failure text.
                    if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                        JSONObject json2 = (JSONObject) msg.obj;
                        activity.toast.setText(json2.optString("message"));
                    } else {
                        activity.toast.setText("连接网络失败，请检查网络");
                    }
                    activity.toast.show();
                    break;
            }
        }
    }
}
