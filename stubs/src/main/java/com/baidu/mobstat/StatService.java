package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's statistics SDK, an analytics service that is not rebuilt here: it only
 * counts the screens that are showing, so that the app's calls run.
 */
public class StatService {
    private static int resumed;

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        resumed--;
    }
}
