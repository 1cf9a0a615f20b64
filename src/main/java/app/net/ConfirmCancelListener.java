package app.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "确定" on the cancel dialog: asks the server to cancel the registration whose id the dialog was
 * given; the reply reaches the handler with request code 2100.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;
    private final String id;
    private final Handler handler;
    private final Activity activity;

    ConfirmCancelListener(DialogHelper helper, String id, Handler handler, Activity activity) {
        this.outer = helper;
        this.id = id;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When userCode is null, put leaves the token out, and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("token", CardUiHelper.userCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // User name and id are URL-encoded so a slash or space in them cannot change the path. The
        // reply reaches handler tagged 2100.
        HttpUtil.postJsonAsync("https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName)
                + "/arranges/" + UrlEncoder.encode(id) + "/cancel", params, null, 2100, handler);
    }
}
