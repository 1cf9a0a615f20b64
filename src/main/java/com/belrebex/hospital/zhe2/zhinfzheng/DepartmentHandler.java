/*
 * Receives the department replies for ZZhuGetKSActivity and fills its expandable list. A message
 * with arg1 1 carries the top-level departments: each becomes a group with a placeholder child,
 * and then the adapter and the group expand and click listeners are installed. A message with arg1
 * 2 carries the children of the group at activity.count; they replace that group's child list
 * before the adapter is refreshed. For both codes, a status other than 200 closes the loading
 * dialog and shows a toast.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepartmentHandler extends Handler {
    final ZZhuGetKSActivity activity;

    DepartmentHandler(ZZhuGetKSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg2 is the status of the reply; 200 is the only success case.
        if (msg.arg1 == 1) {// 获取科室列表
            switch (msg.arg2) {
                case 200:
                    JSONObject jj;
                    try {
                        if (msg.obj != null) {
                            JSONArray keshilist = (JSONArray) msg.obj;
                            // The raw array is kept on the activity, index for index with the
                            // department names added below.
                            activity.jsonItems = keshilist;
                            for (int i = 0; i < keshilist.length(); i++) {
                                jj = keshilist.getJSONObject(i);
                                // departments and groupList grow in step, one entry per JSON
                                // object, so group i in the list matches keshilist[i]. getString
                                // throws if departmentName is missing, which ends in the catch
                                // below.
                                activity.departments.add(jj.getString("departmentName"));
                                HashMap<String, String> map = new HashMap<String, String>();
                                // Each group starts with a single empty map as its child. This is
                                // a placeholder that the arg1 == 2 branch replaces once the
                                // group's real children arrive.
                                ArrayList temp = new ArrayList();
                                temp.add(map);
                                activity.groupList.add(temp);
                            }
                            // The adapter is created only here, so an arg1 == 2 reply needs this
                            // branch to have run first; its notifyDataSetChanged call uses this
                            // helper.
                            activity.helper = new DepartmentExpandableAdapter(activity, activity.departments,
                                    activity.groupList);
                            activity.keshiList.setAdapter(activity.helper);
                            activity.loadingDialog.dismissLoadingView();
                            activity.keshiList.setOnGroupExpandListener(new GroupExpandCollapser(
                                    DepartmentHandler.this));
                            // 设置组单击监听
                            activity.keshiList.setOnGroupClickListener(new DepartmentGroupClickListener(
                                    DepartmentHandler.this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing field or a bad element closes the dialog and shows the
                        // network-failure text, the same text used when no body came back.
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("连接网络失败，请检查网络");
                        activity.toast.show();
                    }
                    break;
                default:
                    activity.loadingDialog.dismissLoadingView();
                    // For a non-200 reply, a body other than an empty array is read as an object
                    // and its message field is shown. With no body, or "[]", the generic
                    // network-failure text is used. For example, status 400 with {"message":"no
                    // data"} shows "no data".
                    if (msg.obj != null && !msg.obj.toString().equals("[]")) {
                        JSONObject json2 = (JSONObject) msg.obj;
                        activity.toast.setText(json2.optString("message"));
                    } else {
                        activity.toast.setText("连接网络失败，请检查网络");
                    }
                    activity.toast.show();
                    break;
            }
        } else if (msg.arg1 == 2) {
            switch (msg.arg2) {
                case 200:
                    try {
                        // The dialog closes before parsing, so it is gone even if the array is
                        // empty or malformed.
                        activity.loadingDialog.dismissLoadingView();
                        if (msg.obj != null) {
                            JSONArray children = (JSONArray) msg.obj;
                            activity.jsonGroups = children;
                            Log.i("info", msg.arg2 + "===" + msg.obj);
                            // An empty array leaves the group's current children and the existing
                            // listeners untouched.
                            if (!children.toString().equals("[]")) {
                                ArrayList array = new ArrayList();
                                // 清空该组的子项
                                ((ArrayList) activity.groupList.get(activity.count)).clear();
                                for (int i = 0; i < children.length(); i++) {
                                    JSONObject child = children.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    String departmentName = child.getString("departmentName");
                                    String mark = child.getString("mark");
                                    String departmentId = child.getString("id");
                                    // count is read with optString, so a missing count does not
                                    // abort the loop. The other three fields use getString; a
                                    // missing one throws into the catch after the group's list has
                                    // already been cleared.
                                    String count = child.optString("count");
                                    map.put("departmentName", departmentName);
                                    map.put("mark", mark);
                                    map.put("id", departmentId);
                                    map.put("count", count);
                                    array.add(map);
                                }

                                // The new list takes the place of the cleared one at the same
                                // index. activity.count must still point at the group whose
                                // children were requested, or the children land under the wrong
                                // department.
                                activity.groupList.set(activity.count, array);
                                // 刷新数据
                                activity.helper.notifyDataSetChanged();
                                // 设置子项的监听
                                activity.keshiList.setOnChildClickListener(new ChildClickListener(DepartmentHandler.this));
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures here are only logged, with no toast.
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Same failure handling as the arg1 == 1 case.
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
