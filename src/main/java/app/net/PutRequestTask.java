/*
 * Sends a PUT on a worker thread through HttpUtil.executeRequest and posts the result Message to
 * the handler. Headers are added in this order: the token (when a user code exists and
 * CardUiHelper.isNotSuccessCode(requestId) holds), then Content-Type text/plain, then every params
 * entry. A later entry with the same name overwrites an earlier one.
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

class PutRequestTask implements Runnable {
    private final int requestId;
    private final JSONObject params;
    private final String url;
    private final String body;
    private final Handler handler;

    PutRequestTask(int requestId, JSONObject params, String url, String body, Handler handler) {
        this.requestId = requestId;
        this.params = params;
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    public void run() {
        Map map = new HashMap();
        if (CardUiHelper.userCode != null && CardUiHelper.isNotSuccessCode(requestId)) {
            map.put("token", CardUiHelper.userCode);
        }
        map.put("Content-Type", "text/plain; charset=UTF-8");

        if (params != null) {
            try {
                Iterator iter = params.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    String value = params.getString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                // A failed read of params is only logged; the request is still sent with the
                // headers copied so far.
                e.printStackTrace();
            }
        }
        Message msg = HttpUtil.executeRequest("PUT", this.url, map, body, requestId);
        handler.sendMessage(msg);
    }
}
