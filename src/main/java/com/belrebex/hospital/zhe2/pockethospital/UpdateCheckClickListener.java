/*
 * Shows a loading view, then asks the version-check endpoint with the current version name and
 * phone type as parameters. The request uses code 1 on Info's handler.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpUtil;

class UpdateCheckClickListener
implements View.OnClickListener {
    final Info info;

    UpdateCheckClickListener(Info info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.info.versionText = Info.getVersionName(this.info);
        JSONObject jSONObject = new JSONObject();
        // The loading view is shown before the request is built; the request-code-1 branch of the
        // reply handler dismisses it.
        this.info.loadingDialog.showLoadingView("\u6b63\u5728\u63d0\u4ea4\u4e2d\u2026\u2026", this.info);
        try {
            jSONObject.put("version", this.info.versionText);
            jSONObject.put("phoneType", "android");
            HttpUtil.getWithParams("https://api.hospital.example:443/proxy/system/versionCheckUpdate", jSONObject, 1, this.info.handler);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
