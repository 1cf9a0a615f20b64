/*
 * Tap handler that posts this device's token and a phone type as JSON to the unsubscribe endpoint
 * for the department in Queuing.lastQuery. It passes code 2 and the activity's queueHandler, then
 * shows a cancelling progress dialog.
 */
package com.belrebex.hospital.zhe2.queuing;

import android.view.View;

import app.net.HttpUtil;

import com.belrebex.hospital.zhe2.common.Globals;

import org.json.JSONException;
import org.json.JSONObject;

class UnsubscribeClickListener implements View.OnClickListener {
    final Queuing queuing;

    UnsubscribeClickListener(Queuing q) {
        queuing = q;
    }

    @Override
    public void onClick(View v2) {
        JSONObject data = new JSONObject();
        try {
            data.put("deviceToken", Globals.text);
            data.put("phoneType", "Adnroid");
            HttpUtil.postJsonAsync("https://s1.zhe2.release.belrebex.net:443/proxy/hospitals/zheer/departments/" + Queuing.lastQuery + "/unsubscribecurrentorder", data, "", 2,
                    queuing.queueHandler);
            // The dialog appears only after postJsonAsync returns. A JSONException while building
            // the body skips both the request and the dialog.
            Queuing.loadingDialog.show("正在取消订阅", queuing.context);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
