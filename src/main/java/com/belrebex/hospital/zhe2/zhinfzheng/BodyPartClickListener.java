/*
 * Handles a tap on a body-part row. It shows a loading dialog, reads that row's name from the
 * activity's bodyParts array, and requests the symptoms for that part. The reply is routed to the
 * activity's handler.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.zhe2.common.UrlEncoder;

import app.net.HttpUtil;

import org.json.JSONObject;

class BodyPartClickListener implements AdapterView.OnItemClickListener {
    final PartBodyHandler handler;

    BodyPartClickListener(PartBodyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            handler.activity.loadingDialog.showLoadingView("正在加载……",
                    handler.activity);
            String bodyPartName = (handler.activity.bodyParts.getJSONObject(position)).optString("bodyParts");
            // The name becomes part of the URL path, so it goes through UrlEncoder first.
            String bodyParts = UrlEncoder.encode(bodyPartName);
            JSONObject json = new JSONObject();
            json.put("populationType", "1");
            // The request code 2 matches the arg1 == 2 branch of PartBodyHandler, which turns the
            // reply into the symptom list.
            HttpUtil.getWithParams("https://s1.api.example:443/proxy/intelligentTriage/searchFZXX/" + bodyParts, json, 2,
                    handler.activity.handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
