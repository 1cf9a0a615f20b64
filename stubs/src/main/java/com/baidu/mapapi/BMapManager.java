package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager, which in the real SDK checks the app's key with
 * Baidu's servers: here the engine is always available, so init only keeps the listener (it is
 * never told of a network or key failure) and the searches given this manager run locally.
 */
public class BMapManager {
    private final Context context;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(MKGeneralListener listener) {
        this.listener = listener;
        return true;
    }
}
