/*
 * Submit button of the feedback form. It hides the keyboard and checks the content field. When the
 * content passes, it builds a JSON body with the content, contact, phone type and app version and
 * posts it for the current user with request code 0 on Info's handler, showing a loading view
 * meanwhile.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrebex.hospital.zhe2.common.UrlEncoder;
import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONObject;

import app.net.HttpUtil;

class FeedbackSubmitClickListener
implements View.OnClickListener {
    final Info info;

    FeedbackSubmitClickListener(Info info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager)this.info.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.info.doneButton.getWindowToken(), 0);
        EditText contentText = (EditText)this.info.findViewById(R.id.editText_userinfo);
        EditText editText = (EditText)this.info.findViewById(R.id.editText_userAddr);
        // Whitespace-only content is refused here; the length check below counts the untrimmed
        // text, so four letters plus a trailing space (five characters) pass.
        if (contentText.getText().toString().trim().equals("")) {
            this.info.toast.setText("\u8fd8\u672a\u586b\u5199\u53cd\u9988\u4fe1\u606f\uff0c\u8bf7\u5148\u586b\u5199\u53cd\u9988\u4fe1\u606f\u3002");
            this.info.toast.show();
        } else if (contentText.getText().length() < 5) {
            this.info.toast.setText("\u8bf7\u8f93\u5165\u81f3\u5c115\u4e2a\u5b57\u7b26!");
            this.info.toast.show();
        } else {
            this.info.versionText = Info.getVersionName(this.info);
            Log.i("q", "versionName:" + this.info.versionText);
            // user input is quoted so that it cannot break the JSON body
            String body = "{\"content\":" + JSONObject.quote(contentText.getText().toString()) + ", \"contact\": " + JSONObject.quote(editText.getText().toString()) + ", \"phoneType\":\"android\", \"phoneVersion\":\"" + this.info.versionText + "\"}";
            // The user name is URL-encoded because it forms one path segment of the URL.
            String url = "https://api.hospital.example:443/proxy/users/" + UrlEncoder.encode(CardUiHelper.userName) + "/feedback";
            // Request code 0 is how the reply handler tells a feedback reply from a version-check
            // reply.
            HttpUtil.postJsonAsync(url, null, body, 0, this.info.handler);
            this.info.loadingDialog.showLoadingView("\u6b63\u5728\u63d0\u4ea4\u4e2d\u2026\u2026", this.info);
        }
        // Both fields are cleared on every path, the refused ones included, so a too-short entry
        // has to be typed again.
        contentText.setText("");
        editText.setText("");
    }
}
