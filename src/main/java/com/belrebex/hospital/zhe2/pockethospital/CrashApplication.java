/*
 * Sets up the whole app once, when the process starts. The instance is stored for getInstance, the
 * crash handler is initialised, the universal image loader gets its default configuration, and the
 * map engine is created and initialised with a MapGeneralListener.
 */
package com.belrebex.hospital.zhe2.pockethospital;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: keeps the one instance and sets the crash handler going.
 */
public class CrashApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static CrashApplication instance;
    /** The map engine the map screens' searches run on; mapReady turns false if its key is refused. */
    public BMapManager mapManager = null;
    public boolean mapReady = true;

    public static CrashApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This runs before the image loader and map engine are started, so whatever it sets up is
        // already in place while they start.
        CrashHandler.getInstance().init(this);
        // The image loader (health articles) takes its configuration once, before any screen uses it.
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(this));
        mapManager = new BMapManager(this);
        mapManager.init(new MapGeneralListener());
    }
}
