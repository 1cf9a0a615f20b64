/*
 * Handles the message posted back to YiMiaoQueryActivity; only arg1 3600 is acted on, with arg2
 * read as an HTTP status. On 200 with a JSONObject in msg.obj, it parses the vaccList array into
 * RecordBean2 rows appended to dataList and binds them through a YiMiaoListAdapter in mode 1 with
 * a row click listener. An empty array or a parse failure restores the scroll views. Every handled
 * outcome except a null obj on 200 dismisses the loading view.
 */
package com.belrebex.hospital.zhe2.medicalencylopedia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.net.DialogHelper;
import com.belrebex.hospital.zhe2.dao.RecordBean2;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class YiMiaoQueryHandler extends Handler {
    /**
     * The activity whose views and whose resultObject, resultArray, dataList, adapter and state
     * fields are written here and read by the row click listener.
     */
    final YiMiaoQueryActivity activity;

    YiMiaoQueryHandler(YiMiaoQueryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 3600:
                switch (msg.arg2) {
                    case HttpURLConnection.HTTP_OK:
                        // The detail layout is shown before parsing; the empty-array and error
                        // paths below switch the views back.
                        activity.listScroll.setVisibility(View.GONE);
                        activity.detailScroll.setVisibility(View.GONE);
                        activity.detailLayout.setVisibility(View.VISIBLE);
                        // With a null obj nothing is parsed and the loading view is not dismissed.
                        if (msg.obj != null) {
                            activity.resultObject = (JSONObject) msg.obj;
                            try {
                                activity.resultArray = activity.resultObject
                                        .getJSONArray("vaccList");
                                // Emptiness is tested on the array's serialised text, so a
                                // vaccList of [] goes to the no-record branch.
                                if (!activity.resultArray.toString().equals("[]")) {
                                    for (int i = 0; i < activity.resultArray
                                            .length(); i++) {
                                        // Each entry must have all eight keys. Any missing key
                                        // aborts the loop through JSONException.
                                        RecordBean2 yimiao = new RecordBean2();
                                        yimiao.setVaccineName(activity.resultArray
                                                .getJSONObject(i).getString("vaccineName"));
                                        yimiao.setPreventDisease(activity.resultArray
                                                .getJSONObject(i).getString("preventDisease"));
                                        yimiao.setInoculatePart(activity.resultArray
                                                .getJSONObject(i).getString("inoculatePart"));
                                        yimiao.setInoculateMethod(activity.resultArray
                                                .getJSONObject(i).getString("inoculateMethod"));
                                        yimiao.setInoculateNumber(activity.resultArray
                                                .getJSONObject(i).getString("inoculateNumber"));
                                        yimiao.setInoculateTime(activity.resultArray
                                                .getJSONObject(i).getString("inoculateTime"));
                                        yimiao.setTaboo(activity.resultArray
                                                .getJSONObject(i).getString("taboo"));
                                        yimiao.setAnnouncements(activity.resultArray
                                                .getJSONObject(i).getString("announcements"));

                                        activity.dataList.add(yimiao);
                                    }
                                    Log.i("info", "sdfsdfsf");
                                    // 2 marks the filled list; the row click listener later sets
                                    // 3.
                                    activity.state = 2;
                                    // Dismissed only after every entry has been added to dataList.
                                    DialogHelper.getInstance()
                                            .dismissLoadingView();
                                    // Mode 1 is the only adapter mode used on this screen.
                                    activity.adapter = new YiMiaoListAdapter(activity,
                                            activity.dataList, 1);
                                    activity.yimiaoList.setAdapter(activity.adapter);
                                    // Built with this handler, through which the listener reads
                                    // the activity's dataList and text views.
                                    activity.yimiaoList
                                            .setOnItemClickListener(new YiMiaoQueryItemClickListener(
                                                    this));
                                } else {
                                    // No records: listScroll and detailScroll are both shown again
                                    // and detailLayout is hidden before the toast appears.
                                    activity.listScroll
                                            .setVisibility(View.VISIBLE);
                                    activity.detailScroll
                                            .setVisibility(View.VISIBLE);
                                    activity.detailLayout.setVisibility(View.GONE);
                                    DialogHelper.getInstance()
                                            .dismissLoadingView();
                                    Toast.makeText(activity, "对不起，暂无该条记录。",
                                            2000).show();
                                }
                            } catch (JSONException e) {
                                // Reached on a JSONException such as a missing key. Rows parsed
                                // before it stay in dataList, the adapter is not set and state is
                                // not changed.
                                Log.i("info", e.toString());
                                e.printStackTrace();
                                activity.listScroll.setVisibility(View.VISIBLE);
                                activity.detailScroll.setVisibility(View.VISIBLE);
                                activity.detailLayout.setVisibility(View.GONE);
                                DialogHelper.getInstance().dismissLoadingView();
                            }
                        }
                        break;
                    // A 500 leaves the views as they were and only informs the user.
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        DialogHelper.getInstance().dismissLoadingView();
                        Toast.makeText(activity, "网络异常，请稍后重试",
                                2000).show();
                        break;
                }
                break;
        }
    }

}
