/*
 * Receives the results of the disease screen's network calls and updates that screen's views.
 * msg.arg1 names the request: 1 is a keyword search, 2 is one disease's detail, 3 is the
 * department list and 4 is the diseases of one department. msg.arg2 holds the status: 200 carries
 * parsed JSON in msg.obj, and 500 shows a system error toast. Departments and diseases share the
 * index-aligned groupNames and childNames lists of ZZuSeachDiease. Request 3 adds one group per
 * department and request 4 fills the children of selectedGroup, so 4 must follow 3. Click
 * listeners created here receive this handler, not the activity.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.common.UiUtil;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiseaseSearchHandler extends Handler {
    final ZZuSeachDiease diseaseSearch;

    DiseaseSearchHandler(ZZuSeachDiease diseaseSearchInstance) {
        diseaseSearch = diseaseSearchInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Keyword search results: shows the flat result list and hides the department tree.
        if (msg.arg1 == 1) {
            switch (msg.arg2) {
                case 200:
                    try {
                        diseaseSearch.diseaseList.setVisibility(View.VISIBLE);
                        diseaseSearch.diseaseGroupList.setVisibility(View.GONE);
                        diseaseSearch.state = 102;// 代表当前状态是搜索出来的状态
                        if (msg.obj != null) {
                            JSONArray symptomesArray = (JSONArray) msg.obj;
                            // The raw search results are kept on the activity in departmentArray,
                            // and the row titles below are built from the same array.
                            diseaseSearch.departmentArray = symptomesArray;
                            // An empty array serialises as "[]". In that case the list keeps its
                            // previous adapter and only a toast is shown.
                            if (!symptomesArray.toString().equals("[]")) {// 不为空
                                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();// 搜索到的症状信息列表
                                for (int i = 0; i < symptomesArray.length(); i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    JSONObject item = symptomesArray.getJSONObject(i);
                                    // optString gives "" when diseaseName is missing, so such a
                                    // row shows an empty title instead of throwing.
                                    map.put("title", item.optString("diseaseName"));
                                    data.add(map);
                                }
                                // The "title" value of each map is bound to the zizhuname view of
                                // list_sheet_zizhu_item.
                                SimpleAdapter adapter = new SimpleAdapter(
                                        diseaseSearch,
                                        data,
                                        R.layout.list_sheet_zizhu_item,
                                        new String[]{"title"},
                                        new int[]{
                                                R.id.zizhuname
                                        });
                                diseaseSearch.diseaseList.setAdapter(adapter);
                            } else {
                                Toast.makeText(diseaseSearch, "抱歉，暂无该条记录。", 2000)
                                        .show();
                            }
                            // Runs for both empty and non-empty results, so the keyboard closes
                            // and the item listener is attached even when nothing was found.
                            UiUtil.hideKeyboard(diseaseSearch, diseaseSearch.searchEdit);
                            diseaseSearch.diseaseList.setOnItemClickListener(new DiseaseItemClickListener(this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:// 显示系统内部错误
                    diseaseSearch.loadingDialog.dismiss();
                    diseaseSearch.toast.setText("系统内部错误,请稍后重试。");
                    diseaseSearch.toast.show();
                    break;
                default:
                    break;
            }
        } else if (msg.arg1 == 2) {// 症状详情被触动
            switch (msg.arg2) {
                case 200:
                    // Detail of one disease: this branch swaps panel1 for panel2 and scrolls to
                    // the top, so the new text is read from its start.
                    if (msg.obj != null) {
                        JSONObject content = (JSONObject) msg.obj;

                        diseaseSearch.panel1.setVisibility(View.GONE);
                        diseaseSearch.panel2.setVisibility(View.VISIBLE);
                        diseaseSearch.scrollView.scrollTo(0, 0);
                        // optString returns "" for a missing key, so every absent field falls into
                        // the else branch below.
                        String diseaseName = content.optString("diseaseName");
                        String summary = content.optString("summary");
                        String populationType = content.optString("populationType");
                        String bodyParts = content.optString("bodyParts");
                        String symptomDescription = content.optString("symptomDescription");
                        String etiology = content.optString("etiology");
                        String diagnose = content.optString("diagnose");
                        String pharmacy = content.optString("pharmacy");
                        String departmentName = content.optString("departmentName");
                        String healthProtection = content.optString("healthProtection");
                        String diet = content.optString("diet");
                        // The eleven fields go to contentText1 through contentText11 in this
                        // order. An empty value shows the placeholder 无 instead of a blank line.
                        if (!diseaseName.equals("")) {
                            diseaseSearch.contentText1.setText(diseaseName);
                        } else {
                            diseaseSearch.contentText1.setText("无");
                        }
                        if (!summary.equals("")) {
                            diseaseSearch.contentText2.setText(summary);
                        } else {
                            diseaseSearch.contentText2.setText("无");
                        }
                        if (!populationType.equals("")) {
                            diseaseSearch.contentText3.setText(populationType);
                        } else {
                            diseaseSearch.contentText3.setText("无");
                        }
                        if (!bodyParts.equals("")) {
                            diseaseSearch.contentText4.setText(bodyParts);
                        } else {
                            diseaseSearch.contentText4.setText("无");
                        }
                        if (!symptomDescription.equals("")) {
                            diseaseSearch.contentText5.setText(symptomDescription);
                        } else {
                            diseaseSearch.contentText5.setText("无");
                        }
                        if (!etiology.equals("")) {
                            diseaseSearch.contentText6.setText(etiology);
                        } else {
                            diseaseSearch.contentText6.setText("无");
                        }
                        if (!diagnose.equals("")) {
                            diseaseSearch.contentText7.setText(diagnose);
                        } else {
                            diseaseSearch.contentText7.setText("无");
                        }
                        if (!pharmacy.equals("")) {
                            diseaseSearch.contentText8.setText(pharmacy);
                        } else {
                            diseaseSearch.contentText8.setText("无");
                        }
                        if (!departmentName.equals("")) {
                            diseaseSearch.contentText9.setText(departmentName);
                        } else {
                            diseaseSearch.contentText9.setText("无");
                        }
                        if (!healthProtection.equals("")) {
                            diseaseSearch.contentText10.setText(healthProtection);
                        } else {
                            diseaseSearch.contentText10.setText("无");
                        }
                        if (!diet.equals("")) {
                            diseaseSearch.contentText11.setText(diet);
                        } else {
                            diseaseSearch.contentText11.setText("无");
                        }
                    }
                    break;
                case 500:// 显示系统内部错误
                    diseaseSearch.loadingDialog.dismiss();
                    diseaseSearch.toast.setText("系统内部错误,请稍后重试。");
                    diseaseSearch.toast.show();
                    break;
                default:
                    break;
            }
        } else if (msg.arg1 == 3) { // 显示科室
            switch (msg.arg2) {
                case 200:
                    JSONObject jsonObject = null;
                    try {
                        Log.i("info", msg.obj + "==" + msg.arg2);
                        if (msg.obj != null) {
                            JSONArray jsonArray = (JSONArray) msg.obj;
                            // The raw department array is kept on the activity in diseaseItems.
                            diseaseSearch.diseaseItems = jsonArray;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Appends to groupNames and childNames without clearing them. Both
                                // lists grow by one entry per department, so group i and child
                                // list i refer to the same department.
                                diseaseSearch.groupNames.add(jsonObject.getString("departmentName"));
                                // Each group starts with one empty map as a placeholder child.
                                // Request 4 later clears and replaces it for the selected group.
                                HashMap<String, String> child = new HashMap<String, String>();
                                ArrayList<HashMap<String, String>> subChilds = new ArrayList<HashMap<String, String>>();
                                subChilds.add(child);
                                diseaseSearch.childNames.add(subChilds);
                            }
                            // The activity's own groupNames and childNames lists are handed to the
                            // adapter. Request 4 edits childNames and then calls
                            // notifyDataSetChanged on this same adapter.
                            diseaseSearch.diseaseAdapter = new ExpandableDiseaseAdapter(diseaseSearch, diseaseSearch.groupNames, diseaseSearch.childNames);
                            diseaseSearch.diseaseGroupList.setAdapter(diseaseSearch.diseaseAdapter);
                            diseaseSearch.loadingDialog.dismiss();
                            diseaseSearch.diseaseGroupList.setOnGroupExpandListener(new ExpandOnlyOneGroupListener(this));
                            diseaseSearch.diseaseGroupList.setOnGroupClickListener(new DepartmentClickListener(this));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        diseaseSearch.loadingDialog.dismiss();
                        diseaseSearch.toast.setText("系统内部错误,请稍后重试。");
                        diseaseSearch.toast.show();
                    }
                    break;
                case 500:// 显示系统内部错误
                    diseaseSearch.loadingDialog.dismiss();
                    diseaseSearch.toast.setText("系统内部错误,请稍后重试。");
                    diseaseSearch.toast.show();
                    break;
                default:
                    break;
            }
        } else if (msg.arg1 == 4) {// 显示某个科室的疾病
            switch (msg.arg2) {
                case 200:
                    try {
                        // Dismissed first, so the dialog closes even if parsing below fails.
                        diseaseSearch.loadingDialog.dismiss();
                        if (msg.obj != null) {
                            JSONArray jsonArray = (JSONArray) msg.obj;
                            // The disease array for the opened department is kept in
                            // allDepartments and logged.
                            diseaseSearch.allDepartments = jsonArray;
                            Log.i("info", "cateJsonArray===" + diseaseSearch.allDepartments);
                            // An empty array leaves the selected group with its placeholder child.
                            if (!jsonArray.toString().equals("[]")) {// 不为空
                                ArrayList<HashMap<String, String>> subChilds = new ArrayList<HashMap<String, String>>();
                                // selectedGroup must already be a valid index created by request
                                // 3. Otherwise get throws IndexOutOfBoundsException, which is
                                // caught below.
                                diseaseSearch.childNames.get(diseaseSearch.selectedGroup).clear();// 先清空该组的孩子，这些都是空的
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    HashMap<String, String> child = new HashMap<String, String>();
                                    // getString throws if diseaseName or diseaseId is missing,
                                    // which abandons the whole group update. By then the clear
                                    // above has already emptied the old children.
                                    String title = jsonObject.getString("diseaseName");
                                    String id = jsonObject.getString("diseaseId");
                                    child.put("diseaseName", title);
                                    child.put("diseaseId", id);
                                    subChilds.add(child);
                                }
                                // The new list replaces the cleared one at the same index, which
                                // keeps groups and child lists aligned.
                                diseaseSearch.childNames.set(diseaseSearch.selectedGroup, subChilds);
                                // Set again on every successful load, replacing any child click
                                // listener set before.
                                diseaseSearch.diseaseAdapter.notifyDataSetChanged();
                                diseaseSearch.diseaseGroupList.setOnChildClickListener(new DiseaseChildClickListener(this));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:// 显示系统内部错误
                    diseaseSearch.loadingDialog.dismiss();
                    diseaseSearch.toast.setText("系统内部错误,请稍后重试。");
                    diseaseSearch.toast.show();
                    break;
                default:
                    break;
            }

        }

    }

}
