/*
 * RecordAdapter attaches this to a row's position image. On click it shows the HealthPedia
 * screen's loading dialog and sends a GET whose deptId parameter is the record's reason field,
 * which holds the row's departmentId. The reply goes to that screen's handler with 1 passed as the
 * request code. Any exception is only printed.
 */
package com.belrebex.hospital.zhe2.healthpedia;

import android.view.View;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.dao.ExtraInfo;

import org.json.JSONException;
import org.json.JSONObject;

class CancelRecordClickListener implements View.OnClickListener {
    private final ExtraInfo record;
    final RecordAdapter adapter;

    CancelRecordClickListener(RecordAdapter recordAdapter,ExtraInfo record) {
        this.adapter=recordAdapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        JSONObject jo=new JSONObject();
        try
        {
            adapter.healthPedia.loadingDialog.show("正在加载...", adapter.healthPedia);
            jo.put("deptId",record.getReason());
            String tmpurl="https://api.hospital.example:443/proxy/additional/searchFlourByDeptId";
            HttpUtil.getWithParams(tmpurl,jo, 1, adapter.healthPedia.handler);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
