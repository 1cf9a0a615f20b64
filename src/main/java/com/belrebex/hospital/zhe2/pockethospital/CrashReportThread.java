/*
 * Background thread that logs a crash and posts its stack trace, app version, user name and device
 * model to the crash-log endpoint. CrashHandler's handler is the reply target, with request code
 * 1.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.net.HttpUtil;

class CrashReportThread
extends Thread {
    final CrashHandler crashHandler;
    private final Throwable throwable;

    CrashReportThread(CrashHandler crashHandler, Throwable throwable) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // prepare gives this new thread its own message queue; Looper.loop at the end then blocks
        // and processes that queue, so the thread does not end after posting.
        Looper.prepare();
        CrashHandler.logger.warn("[FATAL]" + this.throwable.getMessage());
        if (this.throwable instanceof Exception) {
            CrashHandler.logger.logException((Exception)this.throwable);
        }
        this.throwable.printStackTrace();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        this.throwable.printStackTrace(printWriter);
        stringWriter.toString();
        String versionName = MainActivity.versionName;
        String model = Build.MODEL;
        Handler handler = this.crashHandler.handler;
        // Each part of the body is bracketed and joined with --- separators; request code 1 is the
        // value CrashReportHandler checks in arg1.
        HttpUtil.postJsonAsync("https://api.hospital.example:443/proxy/additional/crashLog", null,
                "[" + stringWriter.toString() + "]---[phoneTyoe:android]---[version:" + versionName + "]---[userName:" + CardUiHelper.userName
                + "]---[txtPhoneModel:" + model + "]", 1, handler);
        Looper.loop();
    }
}
