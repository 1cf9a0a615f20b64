/*
 * Sends a DELETE with a plain-text body on a worker thread through HttpUtil.executeRequest and
 * posts the resulting Message to the handler: requestId in arg1, the status in arg2 and the parsed
 * reply in obj.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.util.HashMap;
import java.util.Map;

class DeleteRequestTask implements Runnable {
    private final int requestId;
    private final String url;
    private final String body;
    private final Handler handler;

    DeleteRequestTask(int requestId, String url, String body, Handler handler) {
        this.requestId = requestId;
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map map = new HashMap();
        // Add the token to the header if required.
        if (CardUiHelper.userCode != null && CardUiHelper.isNotSuccessCode(requestId)) {
            map.put("token", CardUiHelper.userCode);
        }
        // Set on every request, whether or not a token was added.
        map.put("Content-Type", "text/plain; charset=UTF-8");

        Message msg = HttpUtil.executeRequest("DELETE", this.url, map, this.body, this.requestId);
        handler.sendMessage(msg);
    }
}
