package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client, which needs the device's radios and Baidu's
 * servers: the device's position is the setting baidu.location ("latitude,longitude[,radius]",
 * a system property; by default a point in the city, west of the hospital). Once started it tells
 * its listeners that position on the main thread, then again every scan span while started.
 */
public class LocationClient {
    static final String DEFAULT_POSITION = "30.259300,120.165100,40";

    /**
     * Stored but never read, whereas the real client needs the context to reach the device's
     * location services.
     */
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            String[] parts = System.getProperty("baidu.location", DEFAULT_POSITION).split(",");
            BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 40f, 0f);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // Only scanSpan is ever read from the option, so settings the real client applies, such as
        // coordinate type, have no effect here.
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(fix);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fix);
    }
}
