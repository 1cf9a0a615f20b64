/*
 * Reacts to two kinds of messages for the toolbox. A message with arg1 3100 carries a server
 * reply. On status 200, the first JSON object of the array becomes extras for InfoOfDrugs; on the
 * other listed statuses and the default, the progress dialog is closed and a toast is chosen by
 * the status code. Otherwise, msg.what 1 or 2, sent by the disease and drug load tasks, closes the
 * dialog and has the toolbox show the freshly loaded disease or drug list.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义三个消息处理过程
 */
class DiagnosisMessageHandler extends Handler {
    final DiagnosisToolBox toolBox;
    DiagnosisMessageHandler(DiagnosisToolBox toolBox) {
        this.toolBox = toolBox;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 服务器会返回一个状态码，根据状态码进行结果的判断
        if (msg.arg1 == 3100) {
            switch (msg.arg2) {
                case 200:
                    DiagnosisToolBox.logger.info("fanhui = "+msg.obj);
                    // 加载成功的时候执行跳转操作
                    JSONArray arr = null;
                    if (msg.obj != null) {
                        arr = (JSONArray) msg.obj;
                        DiagnosisToolBox.logger.info("array = "+arr);
                        JSONObject obj = null;
                        try {
                            // Only the first element of the array is read. If this call throws,
                            // obj stays null and the progress dialog is dismissed without a jump.
                            obj = arr.getJSONObject(0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (obj == null) {
                            toolBox.progressDialog.dismiss();
                            break;
                        }
    
                        // optString gives an empty string for a missing key, so absent fields
                        // reach the intent as empty text rather than null.
                        String name = obj.optString("chinesename"); // 药物名称
                        String precautions = obj.optString("precautions"); // 注意事项
                        String interaction = obj.optString("interaction"); // 相互作用
                        String effects = obj.optString("effects"); // 功能
                        String contrindiction = obj.optString("contrindiction"); // 禁忌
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
                        // Extra keys are the JSON field names as written, including
                        // "contrindiction", so InfoOfDrugs must read exactly these keys.
                        it.setClass(toolBox, InfoOfDrugs.class);
                        
                        /*用完进度条之后消去*/
                        toolBox.progressDialog.dismiss();
                        toolBox.startActivity(it);
                        
                    }
                    break;
                // Each error status closes the dialog before its toast, so the dialog does not
                // stay over the message; 653 and 654 carry drug-library texts, and 655 and 656
                // carry disease-library texts.
                case 653:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "药物信息不存在", 1000).show();
                    break;
                case 654:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "获取药物库信息失败,请检查网络", 1000).show();
                    break;
                case 655:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "疾病信息不存在", 1000).show();
                    break;
                case 656:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "获取疾病库信息失败,请检查网络", 1000).show();
                    break;
                case 500:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "服务器内部异常,请检查网络", 1000).show();
                    break;
                // Any status not listed above shows the generic connection-failure toast.
                default:
                    toolBox.progressDialog.dismiss();
                    Toast.makeText(toolBox, "连接网络失败，请检查网络", 1000).show();
                    break;
            }
        } else if (msg.what == 1) {
            // Both list branches read the static list fields rather than msg.obj; diseases go
            // through showList and drugs through showListSwapped.
            toolBox.progressDialog.dismiss();
            toolBox.showList(DiagnosisToolBox.diseaseList, toolBox.source);
        } else if (msg.what == 2) {
            toolBox.progressDialog.dismiss();
            toolBox.showListSwapped(DiagnosisToolBox.drugList, toolBox.source);
        }
    }

}
