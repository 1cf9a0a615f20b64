/*
 * On any broadcast it is registered for, shows DialogHelper's update dialog with fixed title and
 * message texts, tied to the owning Info screen; the intent itself is not read.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.DialogHelper;

class DownloadCompleteReceiver
extends BroadcastReceiver {
    final Info info;

    DownloadCompleteReceiver(Info info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DialogHelper().showUpdateDialog("\u4e0b\u8f7d\u5b8c\u6210", "\u662f\u5426\u66f4\u65b0", this.info);
    }
}
