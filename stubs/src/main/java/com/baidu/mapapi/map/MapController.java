package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map controller: keeps the center, zoom level and the span asked
 * for; animateTo moves the center at once.
 */
public class MapController {
    GeoPoint center;
    float zoom = 12;
    boolean clickable;
    int latSpanE6;
    int lonSpanE6;

    public void enableClick(boolean enable) {
        clickable = enable;
    }

    public float setZoom(float level) {
        zoom = level;
        return zoom;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    /**
     * Records the span only; the SDK zooms the map to fit it.
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        this.latSpanE6 = latSpanE6;
        this.lonSpanE6 = lonSpanE6;
    }
}
