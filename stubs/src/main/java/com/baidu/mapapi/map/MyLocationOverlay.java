package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's "my location" overlay: keeps the location it is given.
 */
public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private LocationData data;
    private boolean compass;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public boolean enableCompass() {
        compass = true;
        return true;
    }

    protected boolean dispatchTap() {
        return false;
    }
}
