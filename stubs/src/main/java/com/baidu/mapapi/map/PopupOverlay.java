package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's popup bubble: keeps the picture and the point it is shown at
 * until hidden.
 */
public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap bitmap;
    private GeoPoint point;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    /**
     * yOffset is ignored here; the SDK lifts the bubble by it.
     */
    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        this.bitmap = bitmap;
        this.point = point;
    }

    public void hidePop() {
        bitmap = null;
        point = null;
    }

    /** Where the popup shows, or null while hidden. */
    public GeoPoint getPoint() {
        return point;
    }
}
