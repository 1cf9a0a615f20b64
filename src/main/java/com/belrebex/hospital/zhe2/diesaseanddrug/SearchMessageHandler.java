/*
 * Turns server replies for the search screen into detail screens. Replies with arg1 3100 read the
 * first object of a JSON array into extras for InfoOfDrugs. Replies with arg1 3300 read a single
 * JSON object into extras for LaboratoryInfoMessage. A status other than 200, a failed parse, or a
 * missing laboratory object closes the progress dialog and shows the same retry toast. Messages
 * with any other arg1 are ignored.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.laboratory.LaboratoryInfoMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理消息
 */
class SearchMessageHandler extends Handler {
    final Search search;
    SearchMessageHandler(Search search)
    {
        this.search = search;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 服务器会返回一个状态码，根据状态码进行结果的判断
        if (msg.arg1 == 3100) {
            switch (msg.arg2) {
                case 200:
                    // 加载成功的时候执行跳转操作
                    JSONArray arr = null;
                    if (msg.obj != null) {
                        arr = (JSONArray) msg.obj;

                        JSONObject obj = null;
                        try {
                            // If reading element 0 throws, the dialog is closed and a toast is
                            // shown.
                            obj = arr.getJSONObject(0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            search.progressDialog.dismiss();
                            Toast.makeText(search, "网络不给力，请重试", 1000).show();
                            break;
                        }

                        // optString returns an empty string for a missing key, so a partial object
                        // still opens the screen with blank fields.
                        String name = obj.optString("chinesename"); // 药物名称
                        String precautions = obj.optString("precautions"); // 注意事项
                        String interaction = obj.optString("interaction"); // 相互作用
                        String effects = obj.optString("effects"); // 功能
                        String contrindiction = obj
                                .optString("contrindiction"); // 禁忌
                        String chemicals = obj.optString("chemicals"); // 化学构成
                        String sideeffect = obj.optString("sideeffect"); // 副作用
                        String pharmacology = obj.optString("pharmacology"); // 药理
                        String storage = obj.optString("storage"); // 储藏方式

                        // 将数据传入InfoOfDrugs.class
                        Intent it = new Intent();
                        it.putExtra("chinesename", name);
                        it.putExtra("precautions", precautions);
                        it.putExtra("interaction", interaction);
                        it.putExtra("effects", effects);
                        it.putExtra("contrindiction", contrindiction);
                        it.putExtra("chemicals", chemicals);
                        it.putExtra("sideeffect", sideeffect);
                        it.putExtra("pharmacology", pharmacology);
                        it.putExtra("storage", storage);
                        // The extra keys are identical to those in DiagnosisMessageHandler, so
                        // InfoOfDrugs opens the same way from either list.
                        it.setClass(search, InfoOfDrugs.class);
                        /* 用完进度条之后消去 */
                        search.progressDialog.dismiss();
                        search.startActivity(it);

                    }
                    break;
                // Any non-200 drug status closes the dialog and shows the retry toast.
                default:
                    // Dialog对话框关闭
                    search.progressDialog.dismiss();
                    Toast.makeText(search, "网络不给力，请重试", 1000).show();
                    break;
            }

        } else if (msg.arg1 == 3300) {
            switch (msg.arg2) {
                case 200:
                    JSONObject result = null;
                    // A null obj closes the dialog and shows a toast.
                    if (msg.obj != null) {
                        result = (JSONObject) msg.obj;
                    } else {
                        search.progressDialog.dismiss();
                        Toast.makeText(search, "网络不给力，请重试", 1000).show();
                        break;
                    }

                    // Missing laboratory fields become empty strings through optString.
                    String name = result.optString("name");
                    String introduct = result.optString("introduct");
                    String normalValue = result.optString("normalValue");
                    String clinicGuide = result.optString("clinicGuide");
                    String notice = result.optString("notice");
                    // * @param name 化验项目名称
                    // * @param introduct 简介
                    // * @param normalValue 正常值范围
                    // * @param clinicGuide 临床指南
                    // * @param notice 注意事项

                    final String KEY_NAME = "name";
                    final String KEY_INTRODUCT = "introduct";
                    final String KEY_NORMALVALUE = "normalValue";
                    final String KEY_CLINICGUIDE = "clinicGuide";
                    final String KEY_NOTICE = "notice";
                    // Extras reuse the JSON field names as keys, so LaboratoryInfoMessage has to
                    // read these same names.
                    Intent intent = new Intent(search,
                            LaboratoryInfoMessage.class);

                    intent.putExtra(KEY_NAME, name);
                    intent.putExtra(KEY_INTRODUCT, introduct);
                    intent.putExtra(KEY_NORMALVALUE, normalValue);
                    intent.putExtra(KEY_CLINICGUIDE, clinicGuide);
                    intent.putExtra(KEY_NOTICE, notice);
                    // The dialog is closed before the new screen starts, as in the drug branch.
                    search.progressDialog.dismiss();
                    search.startActivity(intent);

                    break;
                // Non-200 laboratory statuses share the drug branch's retry toast.
                default:
                    search.progressDialog.dismiss();
                    Toast.makeText(search, "网络不给力，请重试", 1000).show();
                    break;
            }

        }
    }

}
