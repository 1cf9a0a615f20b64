/*
 * Handles messages posted back to YiMiaoDateQueryActivity, switching on msg.arg1 (3600 or 3700)
 * and then on msg.arg2 read as an HTTP status. On 200 it stores the JSONObject from msg.obj and
 * records the arg1 branch in pendingIndex. It then hides the loading view and calls
 * populateVaccines, which turns the vaccList array into RecordBean2 rows on the activity's list.
 * On 500 it hides the loading view and shows a network error toast.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.net.DialogHelper;
import com.belrebex.hospital.zhe2.dao.RecordBean2;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class YiMiaoDateQueryHandler extends Handler {
    /**
     * The activity whose views and whose queryResult, dataList, adapter and state fields this
     * handler and its row click listener read and write.
     */
    final YiMiaoDateQueryActivity activity;

    YiMiaoDateQueryHandler(YiMiaoDateQueryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only arg1 3600 and 3700 are handled. Within them, only arg2 200 and 500 dismiss the
        // loading view; other values leave it as it is.
        switch (msg.arg1) {
            case 3600:
                switch (msg.arg2) {
                    case HttpURLConnection.HTTP_OK:
                        activity.contentScroll.setVisibility(View.GONE);
                        activity.detailScroll.setVisibility(View.GONE);
                        activity.detailLayout.setVisibility(View.VISIBLE);
                        if (msg.obj != null) {
                            // A null obj keeps whatever queryResult held before, and
                            // populateVaccines parses that.
                            activity.queryResult = (JSONObject) msg.obj;
                        }
                        // 1 here and 2 in the 3700 branch later become the YiMiaoListAdapter mode
                        // argument.
                        activity.pendingIndex = 1;
                        DialogHelper.getInstance().dismissLoadingView();
                        populateVaccines();
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        DialogHelper.getInstance().dismissLoadingView();
                        Toast.makeText(activity, "网络异常，请稍后重试",
                                2000).show();
                        break;
                }
                break;
            case 3700:
                // Unlike in 3600, the switch to the detail layout happens before arg2 is checked,
                // so it also happens on a 500 or any other status.
                activity.contentScroll.setVisibility(View.GONE);
                activity.detailScroll.setVisibility(View.GONE);
                activity.detailLayout.setVisibility(View.VISIBLE);
                switch (msg.arg2) {
                    case HttpURLConnection.HTTP_OK:
                        if (msg.obj != null) {
                            activity.queryResult = (JSONObject) msg.obj;
                        }
                        activity.pendingIndex = 2;
                        DialogHelper.getInstance().dismissLoadingView();
                        populateVaccines();
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        DialogHelper.getInstance().dismissLoadingView();
                        Toast.makeText(activity, "网络异常，请稍后重试",
                                2000).show();
                        break;
                }
                break;
        }
    }

    /**
     * Appends one RecordBean2 per vaccList entry to the existing dataList, sets state to 2 and
     * gives yimiaoList a new YiMiaoListAdapter over that list.
     */
    private void populateVaccines() {
        try {
            activity.resultArray = activity.queryResult
                    .getJSONArray("vaccList");
            // Each entry needs all nine string keys. A missing key throws JSONException, which
            // ends the loop with the earlier rows already added and skips the state change and
            // adapter setup.
            for (int i = 0; i < activity.resultArray.length(); i++) {
                RecordBean2 item = new RecordBean2();
                item.setVaccineName(activity.resultArray.getJSONObject(i)
                        .getString("vaccineName"));
                item.setPreventDisease(activity.resultArray.getJSONObject(i)
                        .getString("preventDisease"));
                item.setInoculatePart(activity.resultArray.getJSONObject(i)
                        .getString("inoculatePart"));
                item.setInoculateMethod(activity.resultArray.getJSONObject(i)
                        .getString("inoculateMethod"));
                item.setInoculateNumber(activity.resultArray.getJSONObject(i)
                        .getString("inoculateNumber"));
                item.setInoculateTime(activity.resultArray.getJSONObject(i)
                        .getString("inoculateTime"));
                item.setTaboo(activity.resultArray.getJSONObject(i)
                        .getString("taboo"));
                item.setAnnouncements(activity.resultArray.getJSONObject(i)
                        .getString("announcements"));
                // Only this screen also reads inoculateDate.
                item.setInoculateDate(activity.resultArray.getJSONObject(i)
                        .getString("inoculateDate"));
                activity.dataList.add(item);
            }
            activity.state = 2;
            if (activity.pendingIndex == 1) {
                activity.adapter = new YiMiaoListAdapter(activity,
                        activity.dataList, 1);
                activity.yimiaoList.setAdapter(activity.adapter);
            } else {
                activity.adapter = new YiMiaoListAdapter(activity,
                        activity.dataList, 2);
                activity.yimiaoList.setAdapter(activity.adapter);
            }
            // The listener receives this handler and reaches the activity through its activity
            // field.
            activity.yimiaoList
                    .setOnItemClickListener(new YiMiaoDateQueryItemClickListener(
                            this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
