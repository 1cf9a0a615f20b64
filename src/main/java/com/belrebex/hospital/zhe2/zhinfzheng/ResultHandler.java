/*
 * Receives network replies for ZhiNengFZActivity on the thread whose looper it was created with,
 * and updates that activity's views. msg.arg1 selects the reply kind and msg.arg2 its status. For
 * kind 1, status 200 fills the activity's history from the keys of a JSON object and labels the
 * two tab buttons. For kind 2, status 200 turns the symptom array for the chosen sex option into a
 * list whose taps go to SymptomItemClickListener. Status 500, and for kind 2 any other status,
 * dismisses the loading view and shows a toast.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.zhe2.common.PreferenceUtil;
import com.belrebex.hospital.zhe2.common.UiUtil;

// Handles the network results for ZhiNengFZActivity.
class ResultHandler extends Handler {
    final ZhiNengFZActivity activity;

    ResultHandler(ZhiNengFZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.arg1 == 1) {
            switch (msg.arg2) {
                case 200: {
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        // Each key is written to history at historyIndex, which then advances by
                        // one. The array needs room for every key from the current index on.
                        Iterator it = obj.keys();
                        while (it.hasNext()) {
                            String str = it.next().toString();
                            activity.history[activity.historyIndex++] = str;
                        }
                    }
                    // Slots 0 and 1 are used even when obj is null; in that case the buttons show
                    // whatever those slots already hold.
                    activity.tabButton1.setText(activity.history[0]);
                    activity.tabButton2.setText(activity.history[1]);

                }

                    break;

                case 500: {
                    activity.loadingDialog.dismissLoadingView();
                    activity.toast.setText("系统内部错误,请稍后重试。");
                    activity.toast.show();
                }

                    break;

                default:
                    break;
            }

        } else if (msg.arg1 == 2) {

            switch (msg.arg2) {

                case 200: {
                    try {
                        activity.state = 102;
                        // The sexState preference holds "1" or "2", as written by the sex option
                        // listeners, and that value is the key of the array read from the reply.
                        // When the preference or the reply is null, nothing is rebuilt.
                        String sexName = PreferenceUtil.getString(activity, "FenState", "sexState", null);
                        if (msg.obj != null && sexName != null) {
                            JSONObject response = (JSONObject) msg.obj;
                            // getJSONArray throws JSONException when the key is absent, which
                            // lands in the catch below.
                            JSONArray array = response.getJSONArray(sexName);
                            // Kept on the activity so SymptomItemClickListener can map a tapped
                            // row back to its JSON object by the same index.
                            activity.results = array;
                            // Builds one map per symptom, in array order, each holding only the
                            // title under the "title" key that the adapter below binds to
                            // zizhuname.
                            List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
                            for (int i = 0; i < array.length(); i++) {
                                Map<String, Object> itemMap = new HashMap<String, Object>();
                                itemMap.put("title", array.getJSONObject(i).optString("symptomTitle"));
                                arrayList.add(itemMap);
                            }

                            activity.loadingDialog.dismissLoadingView();

                            SimpleAdapter adapter = new SimpleAdapter(activity, arrayList,
                                    R.layout.list_sheet_zizhu_item, new String[] { "title" },
                                    new int[] { R.id.zizhuname });
                            activity.resultList.setAdapter(adapter);
                            UiUtil.hideKeyboard(activity, activity.searchEdit);
                            // A new listener is attached on each successful reply, and it reads
                            // activity.results at tap time.
                            activity.resultList.setOnItemClickListener(new SymptomItemClickListener(this));
                        }
                        // This break skips the outer one; on a JSON error the code falls to it.
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("系统内部错误,请稍后重试。");
                        activity.toast.show();
                    }
                }
                    break;

                case 500: {
                    activity.loadingDialog.dismissLoadingView();
                    activity.toast.setText("系统内部错误,请稍后重试。");
                    activity.toast.show();
                }
                    break;

                default: {
                    activity.loadingDialog.dismissLoadingView();
                    JSONObject response;
                    String errMsg;
                    // A null reply, or one whose text is "[]", counts as a network failure.
                    // Otherwise the reply's message field is shown, which is empty if the field is
                    // absent.
                    if (msg.obj == null || msg.obj.toString().equals("[]")) {
                        errMsg = "连接网络失败，请检查网络";
                    } else {
                        response = (JSONObject) msg.obj;
                        errMsg = response.optString("message");
                    }
                    activity.toast.setText(errMsg);
                    activity.toast.show();
                }
                    break;
            }
        }
    }

}
