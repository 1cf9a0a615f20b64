/*
 * Calls Info.openDownloads for any broadcast it is registered for, without reading the intent.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver
extends BroadcastReceiver {
    final Info info;

    RefreshReceiver(Info info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.info.openDownloads();
    }
}
