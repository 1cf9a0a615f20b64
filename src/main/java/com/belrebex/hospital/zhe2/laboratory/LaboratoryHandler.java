/*
 * Receives ServiceApi replies for the laboratory list activity, telling them apart by arg1 and the
 * status code in arg2. For arg1 3100 with 200 it appends one KeyValue per entry of every section
 * array to Laboratory.items and redisplays the list. For arg1 3300 with 200 it copies the detail
 * fields into an Intent and opens LaboratoryInfoMessage. Every other status in either branch
 * closes the progress dialog and shows a toast; other arg1 values are ignored.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.dao.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LaboratoryHandler extends Handler {
    final Laboratory laboratory;

    LaboratoryHandler(Laboratory parent) {
        laboratory = parent;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.arg1 == 3100) {
            switch (msg.arg2) {
                case 200:
                    // After the activity is destroyed items is null, so the reply is dropped
                    // without touching the views or the progress dialog.
                    if (Laboratory.items == null) {
                        break;
                    }
                    if (msg != null) {
                        JSONObject retval = (JSONObject) msg.obj;
                        try {
                            if (null != retval) {
                                // Sections are read in sectionTitles order, so items come out
                                // grouped as # and then A to Z. A missing section array throws
                                // JSONException, which ends the loop with the earlier sections
                                // already added.
                                for (int i = 0; i < laboratory.sectionTitles.length; i++) {
                                    JSONArray ids = retval
                                            .getJSONArray(laboratory.sectionTitles[i]);
                                    for (int j = 0; j < ids.length(); j++) {
                                        KeyValue currItem = new KeyValue();
                                        currItem.setIndex(
                                                ids.getJSONObject(j).optInt("id")
                                        );
                                        currItem.setKey(
                                                ids.getJSONObject(j).optString("name")
                                        );
                                        currItem.setValue(laboratory.sectionTitles[i]);
                                        // Each entry's id becomes the index (0 if absent), its
                                        // name the key (empty if absent) and the section title the
                                        // value; entries are appended to the existing list rather
                                        // than replacing it.
                                        Laboratory.items.add(currItem);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                // Also runs after a parse failure, so whatever was added before it is still shown.
                laboratory.showItems(Laboratory.items, laboratory.context, laboratory.alphabeticBar);
                    laboratory.progressDialog.dismiss();
                    break;
                case 500:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "服务器内部异常，请检查网络", 1000).show();
                    break;
                case 657:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "化验单不存在", 1000).show();
                    break;
                case 658:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "获取化验单名字失败，请检查网络",
                            1000).show();
                    break;
                default:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "网络不给力，请重试", 1000).show();
                    break;
            }
        } else if (msg.arg1 == 3300) {
            switch (msg.arg2) {
                case 200:
                    JSONObject laboratoryInfo = null;
                    if (msg.obj != null) {
                        laboratoryInfo = (JSONObject) msg.obj;
                    }
                    // The fields name, introduct, normalValue, clinicGuide and notice are
                    // forwarded under the same extra keys LaboratoryInfoMessage reads; optString
                    // yields an empty string for a missing field, which that screen then hides.
                    String name = laboratoryInfo.optString("name");
                    String introduction = laboratoryInfo.optString("introduct");
                    String normal = laboratoryInfo.optString("normalValue");
                    String clinicGuide = laboratoryInfo.optString("clinicGuide");
                    String notice = laboratoryInfo.optString("notice");
                    Intent intent = new Intent(laboratory, LaboratoryInfoMessage.class);

                    intent.putExtra("name", name);
                    intent.putExtra("introduct", introduction);
                    intent.putExtra("normalValue", normal);
                    intent.putExtra("clinicGuide", clinicGuide);
                    intent.putExtra("notice", notice);

                    laboratory.progressDialog.dismiss();
                    laboratory.startActivity(intent);

                    break;
                case 500:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "服务器内部异常，请重试", 1000).show();
                    break;
                case 657:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "化验单不存在", 1000).show();
                    break;
                case 658:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "获取化验单名字失败，请重试", 1000)
                            .show();
                    break;
                default:
                    laboratory.progressDialog.dismiss();
                    Toast.makeText(laboratory, "网络不给力，请重试", 1000).show();
                    break;
            }
        }
    }
}
