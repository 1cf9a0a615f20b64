/*
 * Sends a POST with the given body on a worker thread through HttpUtil.executeRequest and posts
 * the result Message to the handler; the token header is added only when a user code exists and
 * CardUiHelper.isNotSuccessCode(requestId) returns true.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.util.HashMap;
import java.util.Map;

class PostRequestTask implements Runnable {
    private final int requestId;
    private final String url;
    private final String body;
    private final Handler handler;

    PostRequestTask(int requestId, String url, String body, Handler handler) {
        this.requestId = requestId;
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map map = new HashMap();

        if (CardUiHelper.userCode != null && CardUiHelper.isNotSuccessCode(requestId)) {
            map.put("token", CardUiHelper.userCode);
        }
        map.put("Content-Type", "text/plain; charset=UTF-8");

        // A null or blank body sends no request body at all.
        Message msg = HttpUtil.executeRequest("POST", this.url, map, body, requestId);
        handler.sendMessage(msg);
    }
}
