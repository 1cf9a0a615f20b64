/*
 * init installs this class as the process-wide default uncaught-exception handler and keeps the
 * one it replaced. On a crash it starts CrashReportThread to upload the trace. It then gathers the
 * package version and every Build field into infoMap on the crashing thread. Finally it writes
 * that map and the stack traces to a timestamped log file. The public handler, a
 * CrashReportHandler, takes the upload's reply. init must run before any crash, since appContext
 * stays null until then.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.belrebex.hospital.zhe2.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashHandler
implements Thread.UncaughtExceptionHandler {
    /**
     * Shared with CrashReportHandler and CrashReportThread for their log output.
     */
    static final Logger logger;
    private static CrashHandler s_instance;
    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private DateFormat dateFormat;
    /**
     * Built during static initialization, so it binds to the looper of the thread that first loads
     * this class; CrashReportThread passes it to the upload as the reply target.
     */
    public Handler handler = new CrashReportHandler(this);
    private Map<String, String> infoMap = new HashMap();

    static {
        logger = Logger.getInstance();
        // The instance is built eagerly in the static initializer, so getInstance returns the same
        // object without any locking.
        s_instance = new CrashHandler();
    }

    private CrashHandler() {
        // Second-resolution pattern used only to build the log file name.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    public static CrashHandler getInstance() {
        return s_instance;
    }

    /**
     * Returns false only for a null throwable; any other throwable counts as handled.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // The upload thread starts first, so it runs while the device info and the file are
        // produced here.
        new CrashReportThread(this, throwable).start();
        // infoMap is filled here and read by saveCrashLog, so this call must come first.
        this.collectDeviceInfo(this.appContext);
        this.saveCrashLog(throwable);
        return true;
    }

    /**
     * Writes the collected device info and the stack trace to a file on external storage.
     * Returns the file name, or null if writing failed.
     */
    private String saveCrashLog(Throwable throwable) {
        String path;
        StringBuffer stringBuffer = new StringBuffer();
        // Each entry becomes one key=value line; infoMap is a HashMap, so the line order is not
        // fixed.
        Iterator iterator = this.infoMap.entrySet().iterator();
        do {
            if (!iterator.hasNext()) break;
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            stringBuffer.append(new StringBuilder(String.valueOf(key)).append("=").append(value).append("\n").toString());
        } while (true);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // After the top-level trace, each cause in the chain is also printed as its own full
        // trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        stringBuffer.append(stringWriter.toString());
        String fileName = null;
        try {
            long time = System.currentTimeMillis();
            // The name joins the formatted local time with the epoch milliseconds, so two crashes
            // in the same second still get different names.
            fileName = "crash-" + this.dateFormat.format(new Date()) + "-" + time + ".log";
            // When external storage is not mounted nothing is written, yet the file name is still
            // returned; null comes back only when an exception is caught.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File("/sdcard/pockethospital/crash/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = "/sdcard/pockethospital/crash/";
                FileOutputStream fileOutputStream = new FileOutputStream(path + fileName);
                fileOutputStream.write(stringBuffer.toString().getBytes());
                fileOutputStream.close();
            }
            path = fileName;
        }
        catch (Exception exception) {
            Log.e("CrashHandler", "an error occured while writing file...", exception);
            path = null;
        }
        return path;
    }

    /**
     * Puts the app's version name and code, then every field declared on Build, into infoMap. Each
     * failure is logged and skipped, so a partial map can still be written.
     */
    public void collectDeviceInfo(Context context) {
        try {
            // Only the version name and code are read here.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A missing version name is stored as the text null, so every value in the map is
                // a non-null string.
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = new StringBuilder(String.valueOf(packageInfo.versionCode)).toString();
                this.infoMap.put("versionName", versionName);
                this.infoMap.put("versionCode", versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e("CrashHandler", "an error occured when collect package info", nameNotFoundException);
        }
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                // get(null) reads the static field; a null value makes toString throw, and the
                // catch then skips just that field.
                this.infoMap.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", new StringBuilder(String.valueOf(field.getName())).append(" : ").append(field.get(null)).toString());
            }
            catch (Exception exception) {
                Log.e("CrashHandler", "an error occured when collect crash info", exception);
            }
        }
    }

    /**
     * Call once with a Context before any crash; the previous default handler is kept so it can be
     * chained.
     */
    public void init(Context context) {
        this.appContext = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The previous handler runs only when handleException returns false, which happens only
        // for a null throwable.
        if (!this.handleException(throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
