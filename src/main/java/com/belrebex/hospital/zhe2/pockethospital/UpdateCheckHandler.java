/*
 * Handles replies for Info's screen, switching on the request code in arg1 and the status in arg2.
 * Code 0 is a feedback submission and code 1 is a version check. Each known code first dismisses
 * the loading view and then, by status, shows a dialog or a toast, or logs the user out. A
 * JSONException while reading a reply body is printed and stops any further UI change.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckHandler
extends Handler {
    final Info info;

    UpdateCheckHandler(Info info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.arg1) {
                case 0: {
                    // reply to a feedback submission
                    this.info.loadingDialog.dismissLoadingView();
                    switch (message.arg2) {
                        case 200: {
                            // Status 200 offers Info's return-or-continue dialog.
                            this.info.loadingDialog.showReturnOrContinueDialog("\u53cd\u9988\u6210\u529f", "\u786e\u5b9a\u7ee7\u7eed\u4e48\uff1f", this.info);
                            break;
                        }
                        case 616: {
                            // Status 616 logs the user out through CardUiHelper.
                            CardUiHelper.logoutToMyCard(this.info);
                            break;
                        }
                        default: {
                            // Other statuses show the body's message field when a body came back;
                            // a null body gets a fixed text instead.
                            if (message.obj != null) {
                                JSONObject jSONObject = (JSONObject)message.obj;
                                // getString throws when the body has no message field, and then no
                                // toast is shown.
                                this.info.toast.setText(jSONObject.getString("message"));
                            } else {
                                this.info.toast.setText("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                            }
                            this.info.toast.show();
                            break;
                        }
                    }
                    return;
                }
                case 1: {
                    // reply to a version check
                    this.info.loadingDialog.dismissLoadingView();
                    switch (message.arg2) {
                        case 200: {
                            JSONObject jSONObject = new JSONObject();
                            // With a null body the empty object makes getString throw, so no
                            // dialog appears.
                            if (message.obj != null) {
                                jSONObject = (JSONObject)message.obj;
                            }
                            String androidUrl = jSONObject.getString("androidUrl");
                            String version = jSONObject.getString("version");
                            Log.e("androidUrl = ", androidUrl);
                            Log.e("version = ", version);
                            Log.e("tu", "\u6709\u66f4\u65b0");
                            // The positive button receives the download URL through
                            // UpdateConfirmListener; the negative button only closes the dialog.
                            new AlertDialog.Builder(this.info).setTitle("\u6709\u65b0\u7248\u672c").setMessage("\u786e\u5b9a\u66f4\u65b0\u7248\u672c\uff1f").setPositiveButton("\u7acb\u5373\u66f4\u65b0", new UpdateConfirmListener(this, androidUrl)).setNegativeButton("\u7a0d\u540e\u66f4\u65b0", new UpdateCancelListener(this)).create().show();
                            break;
                        }
                        // Status 640 shows a fixed toast and no dialog.
                        case 640: {
                            this.info.toast.setText("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c");
                            this.info.toast.show();
                            break;
                        }
                        default: {
                            // Unlike code 0, a null body here becomes an empty object, so
                            // getString throws and no toast appears.
                            JSONObject jSONObject = message.obj != null ? (JSONObject)message.obj : new JSONObject();
                            this.info.toast.setText(jSONObject.getString("message"));
                            this.info.toast.show();
                            break;
                        }
                    }
                    return;
                }
                // Any other request code is ignored, and the loading view is left as it is.
                default: {
                    return;
                }
            }
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
