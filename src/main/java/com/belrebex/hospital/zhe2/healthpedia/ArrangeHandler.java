/*
 * Applies the results posted for the pedia screen on the looper of the thread that created this
 * handler. It switches first on arg1 and then on arg2 as a result code, with msg.obj holding a
 * JSONObject, a JSONArray or null. Depending on the branch it dismisses the loading dialog, opens
 * Navigation with floor data set in static fields, rebuilds the list adapter from a JSONArray, or
 * reports through the shared static HealthPedia.toast. It writes pedia.floor, pedia.arrangeData,
 * pedia.fromNotification and HealthPedia.userName. Any JSONException raised while reading a
 * payload ends in one generic toast.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.general.CardUiHelper;
import com.belrebex.hospital.zhe2.navigation.Navigation;
import com.belrebex.hospital.zhe2.navigation.NavigationHelper;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArrangeHandler extends Handler {
    final HealthPedia pedia;

    ArrangeHandler(HealthPedia pedia) {
        this.pedia = pedia;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // arg1 picks the branch: 616 here logs out before arg2 is looked at, and 2 continues
            // into 2000 with the same message.
            switch (msg.arg1) {
                case 1:
                    Intent intent = new Intent();
                    // The dialog closes before arg2 is read, so it is hidden in every outcome of
                    // this branch.
                    pedia.loadingDialog.dismissLoadingView();
                    Log.e("pedia", "msg.arg2" + msg.arg2);
                    switch (msg.arg2) {
                        case 200:
                            // getString throws JSONException when "flour" is absent, and control
                            // then goes to the catch below instead of starting Navigation.
                            JSONObject jsonLocation = (JSONObject) msg.obj;

                            pedia.floor = jsonLocation.getString("flour");
                            // The floor reaches Navigation through static fields rather than
                            // intent extras, and these fields are set before startActivity.
                            Navigation.floorMode = true;
                            Navigation.floorId = pedia.floor;
                            intent.setClass(pedia, Navigation.class);//跳转到下一页面
                            NavigationHelper.state = 101;
                            pedia.startActivity(intent);
                            break;
                        // Navigation still opens here, with floorMode off and floorState set to 1
                        // instead of a floor id.
                        case 639:

                            Toast.makeText(pedia, "未找到楼层信息", Toast.LENGTH_SHORT).show();
                            Navigation.floorMode = false;
                            Navigation.floorState = 1;

                            intent.setClass(pedia, Navigation.class);//跳转到下一页面

                            pedia.startActivity(intent);
                            Log.e("pedia", "返回639-----");
                            break;
                        default:
                            // A null payload shows the network failure text; otherwise the
                            // payload's "message" string is shown.
                            JSONObject jsonData = (JSONObject) msg.obj;
                            if (msg.obj != null) {
                                JSONObject jsonMessage = (JSONObject) msg.obj;
                                HealthPedia.toast.setText(jsonMessage.getString("message"));
                            } else {
                                HealthPedia.toast.setText("连接网络失败，请检查网络");
                            }
                            HealthPedia.toast.show();
                            break;
                    }
                    break;
                case 616:
                    CardUiHelper.logoutToMyCard(pedia);
                    break;
                // Only 641 shows a toast here, but every arg2 then also runs through the 2000
                // branch, where arg2 200 reads msg.obj as a JSONArray.
                case 2:
                    pedia.loadingDialog.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200:
                            break;
                        case 641:
                            HealthPedia.toast.setText("暂时不能删除！");
                            HealthPedia.toast.show();
                            break;
                        default:
                            JSONObject jsonData = (JSONObject) msg.obj;
                            if (msg.obj != null) {
                                JSONObject jsonMessage = (JSONObject) msg.obj;
                                HealthPedia.toast.setText(jsonMessage.getString("message"));
                            } else {
                                HealthPedia.toast.setText("连接网络失败，请检查网络");
                            }
                            HealthPedia.toast.show();
                            break;
                    }
                    // 删除结果处理后继续按列表结果处理
                case 2000:
                    // fromNotification is cleared for every result of this branch, whatever arg2
                    // is.
                    pedia.fromNotification = false;
                    pedia.loadingDialog.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200:
                            JSONArray jsonData = null;
                            if (msg.obj != null) {
                                jsonData = (JSONArray) msg.obj;
                                // arrangeData is replaced only when a payload exists, so a null
                                // payload leaves the previous array in place.
                                pedia.arrangeData = jsonData;
                            }
                            // An empty array prints as "[]", so both null and empty results skip
                            // the rebuild and keep the old adapter and the visibility of
                            // tvHealthMainList.
                            if (jsonData != null && !jsonData.toString().equals("[]")) {
                                ((TextView)pedia.findViewById(R.id.tvHealthMainList)).setVisibility(View.GONE);
                                // A cache color hint of 0 is transparent.
                                pedia.listView.setCacheColorHint(0);
                                // A new RecordAdapter is built on each refresh from the array, the
                                // list view, pedia and pedia.arrangeDate.
                                final RecordAdapter adapter = new RecordAdapter(HealthPedia.context, jsonData, pedia.listView, pedia, pedia.arrangeDate);
                                pedia.listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Both paths end the refresh, so the list is told the load
                                // finished whether or not rows arrived.
                                pedia.refreshList.onRefreshComplete();
                            } else {
                                pedia.refreshList.onRefreshComplete();
                            }
                            // user_name is read from the "State" preferences into the static
                            // HealthPedia.userName, and is null when the key is absent.
                            SharedPreferences sharedPreferences = pedia.getSharedPreferences("State", Context.MODE_PRIVATE);
                            HealthPedia.userName = sharedPreferences.getString("user_name", null);
                            break;
                        case 616:
                            // The refresh is ended here too, before logoutToMyCard runs.
                            pedia.refreshList.onRefreshComplete();
                            CardUiHelper.logoutToMyCard(pedia);
                            break;
                        default:
                            // A failure ends the refresh first and is then reported as in the
                            // first default branch.
                            pedia.refreshList.onRefreshComplete();
                            if (msg.obj != null) {
                                JSONObject jsonMessage = (JSONObject) msg.obj;
                                HealthPedia.toast.setText(jsonMessage.getString("message"));
                            } else {
                                HealthPedia.toast.setText("连接网络失败，请检查网络");
                            }
                            HealthPedia.toast.show();
                            break;
                    }
                    break;
                // This branch neither dismisses the loading dialog nor ends a refresh; it only
                // reports arg2 by toast, or logs out on 616.
                case 2100:
                    if (msg.obj != null && msg.obj.getClass() == JSONObject.class) {
                        JSONObject jsonResult = (JSONObject) msg.obj;
                    }
                    Log.e("pedia", "msg.arg2===" + msg.arg2);
                    switch (msg.arg2) {
                        case 200:
                            HealthPedia.toast.setText("取消正在提交中");
                            HealthPedia.toast.show();
                            break;
                        case 616:
                            CardUiHelper.logoutToMyCard(pedia);
                            break;
                        case 628:
                            HealthPedia.toast.setText("暂时不能取消");
                            HealthPedia.toast.show();
                            break;
                        case 629:
                            HealthPedia.toast.setText("不能取消过期或当天的预约");
                            HealthPedia.toast.show();
                            break;
                        default:
                            if (msg.obj != null) {
                                JSONObject jsonMessage = (JSONObject) msg.obj;
                                HealthPedia.toast.setText(jsonMessage.getString("message"));
                            } else {
                                HealthPedia.toast.setText("连接网络失败，请检查网络");
                            }
                            HealthPedia.toast.show();
                            break;
                    }
                    break;
                // Unknown arg1 values report msg.obj like the arg2 defaults do, without touching
                // the dialog.
                default:
                    if (msg.obj != null) {
                        JSONObject jsonMessage = (JSONObject) msg.obj;
                        HealthPedia.toast.setText(jsonMessage.getString("message"));
                    } else {
                        HealthPedia.toast.setText("连接网络失败，请检查网络");
                    }
                    HealthPedia.toast.show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            HealthPedia.toast.setText("发生了未知错误！");
            HealthPedia.toast.show();
        }
    }
}
