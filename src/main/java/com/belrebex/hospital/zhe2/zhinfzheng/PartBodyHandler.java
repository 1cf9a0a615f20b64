/*
 * Drives PartBodyActivity's two-step lookup from network replies. arg1 1 brings the body-part
 * list, which is stored, shown through a SimpleAdapter and given a BodyPartClickListener. arg1 2
 * brings the symptoms for the chosen part: the body-part list is hidden, the symptom container is
 * shown, and SymptomItemClickListener2 is installed. Those listeners read bodyParts and subParts
 * back from the activity by row position, so each stored array must match the list it feeds.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部位获取症状Handler
 */
class PartBodyHandler extends Handler {
    final PartBodyActivity activity;

    PartBodyHandler(PartBodyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jj;
        if (msg.arg1 == 1) {// 获取身体部位列表
            switch (msg.arg2) {
                case 200:
                    try {
                        if (msg.obj != null) {
                            JSONArray bodyParts = (JSONArray) msg.obj;
                            // Stored so BodyPartClickListener can read the tapped row's bodyParts
                            // name by position.
                            activity.bodyParts = bodyParts;
                            Log.i("info", msg.arg2 + "==" + msg.obj);
                            List<Map<String, Object>> allBody = new ArrayList<Map<String, Object>>();
                            // Each JSON object becomes one map with only a title key, so row i
                            // shows the bodyParts field of element i. An element without that
                            // field shows an empty label.
                            for (int i = 0; i < bodyParts.length(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("title", bodyParts.getJSONObject(i).optString("bodyParts"));
                                allBody.add(map);
                            }
                            activity.loadingDialog.dismissLoadingView();
                            // SimpleAdapter binds the title key to the zizhuname TextView of each
                            // row.
                            SimpleAdapter adapter = new SimpleAdapter(activity, allBody,
                                    R.layout.list_sheet_zizhu_item, new String[]{"title"},
                                    new int[]{R.id.zizhuname});
                            activity.bodyList.setAdapter(adapter);
                            //跳转到症状选择页面
                            activity.bodyList.setOnItemClickListener(new BodyPartClickListener(PartBodyHandler.this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed element closes the dialog and shows the system-error text.
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("系统内部错误,请稍后重试。");
                        activity.toast.show();
                    }
                    break;
                case 500:
                    // Like the other branches, status 500 here dismisses the loading
                    // view.
                    activity.loadingDialog.dismissLoadingView();
                    activity.toast.setText("系统内部错误,请稍后重试。");
                    activity.toast.show();
                    break;
                default:
                    activity.loadingDialog.dismissLoadingView();
                    // For other statuses, an object body supplies the message field to show; no
                    // body, or "[]", gives the network-failure text.
                    if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                        JSONObject json2 = (JSONObject) msg.obj;
                        activity.toast.setText(json2.optString("message"));
                    } else {
                        activity.toast.setText("连接网络失败，请检查网络");
                    }
                    activity.toast.show();
                    break;
            }
        } else if (msg.arg1 == 2) {// 获取身体部位下的症状
            switch (msg.arg2) {
                case 200:
                    try {
                        // The views switch before parsing, so even a null or malformed body leaves
                        // the body-part list hidden and the container shown.
                        activity.bodyList.setVisibility(View.GONE);
                        activity.container.setVisibility(View.VISIBLE);
                        activity.loadingDialog.dismissLoadingView();
                        if (msg.obj != null) {
                            jj = (JSONObject) msg.obj;
                            // Symptoms sit under the key "1" of the reply object, the same shape
                            // SearchZnfzHandler reads. A reply without that key throws, and the
                            // error is only logged.
                            JSONArray symptoms = jj.getJSONArray("1");
                            // Stored for SymptomItemClickListener2, which reads symptomId,
                            // bodyParts and populationType at the tapped index.
                            activity.subParts = symptoms;
                            activity.adapter = new BodyPartAdapter(activity, symptoms);
                            activity.subBodyList.setAdapter(activity.adapter);
                            activity.subBodyList
                                    .setOnItemClickListener(new SymptomItemClickListener2(PartBodyHandler.this));
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; the loading dialog is already closed at
                        // this point.
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    activity.loadingDialog.dismissLoadingView();
                    activity.toast.setText("系统内部错误,请稍后重试。");
                    activity.toast.show();
                    break;
                default:
                    activity.loadingDialog.dismissLoadingView();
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
