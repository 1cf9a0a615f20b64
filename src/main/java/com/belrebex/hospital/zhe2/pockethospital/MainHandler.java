/*
 * Every message to this handler is handed, together with the main activity, to showUpdateDialog on
 * a new UpdateDialog, and a JSONException from that call is only logged.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Handler;
import android.os.Message;

import com.belrebex.hospital.zhe2.common.UpdateDialog;

import org.json.JSONException;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateDialog uDialog = new UpdateDialog();
        try {
            uDialog.showUpdateDialog(msg, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
