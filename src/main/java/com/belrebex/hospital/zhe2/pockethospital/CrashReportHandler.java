/*
 * Takes the crash upload's reply and logs a success line only when arg1 is request code 1 and arg2
 * is 200. Every other message returns without effect.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Handler;
import android.os.Message;

class CrashReportHandler
extends Handler {
    final CrashHandler crashHandler;

    CrashReportHandler(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.arg1) {
            default: {
                return;
            }
            case 1: 
        }
        switch (message.arg2) {
            default: {
                return;
            }
            case 200: 
        }
        CrashHandler.logger.traceCaller("success post crash");
    }
}
