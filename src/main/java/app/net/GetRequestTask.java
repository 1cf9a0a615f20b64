/*
 * Sends a GET on a worker thread through HttpUtil.executeRequest and posts the result Message to
 * the handler. Unlike the other request tasks, it sets the token header on every call, and it
 * turns each entry of params into an extra request header, not a query string.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GetRequestTask implements Runnable {
    private final JSONObject params;
    private final String url;
    private final int requestId;
    private final Handler handler;

    GetRequestTask(JSONObject params, String url, int requestId, Handler handler) {
        this.params = params;
        this.url = url;
        this.requestId = requestId;
        this.handler = handler;
    }


    public void run() {
        Map map = new HashMap();
        map.put("token", CardUiHelper.userCode);
        map.put("Content-Type", "text/plain; charset=UTF-8");
        if (params != null) {
            try {
                Iterator iter = params.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    // Entries are copied after token and Content-Type, so a params key with one of
                    // those names replaces that header.
                    String value = params.getString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Message msg = HttpUtil.executeRequest("GET", this.url, map, null, this.requestId);
        handler.sendMessage(msg);
    }
}
