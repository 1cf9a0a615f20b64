package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view, whose tile renderer is not rebuilt: a plain view that
 * keeps its controller's state (center, zoom) and the overlays laid on it; a tap ends as a map
 * click at the current center for the registered touch listener.
 */
public class MapView extends View {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MKMapTouchListener touchListener;
    private boolean zoomControls = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    public void setBuiltInZoomControls(boolean on) {
        zoomControls = on;
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    /** Redraws the overlays; nothing is drawn here. */
    public void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && touchListener != null) {
            touchListener.onMapClick(controller.center);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty here; the SDK's map view pauses its rendering here and resumes it in onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        touchListener = null;
    }

    public void onSaveInstanceState(Bundle state) {
        if (controller.center != null) {
            state.putInt("map.latE6", controller.center.getLatitudeE6());
            state.putInt("map.lonE6", controller.center.getLongitudeE6());
        }
        state.putFloat("map.zoom", controller.zoom);
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state.containsKey("map.latE6")) {
            controller.center = new GeoPoint(state.getInt("map.latE6"), state.getInt("map.lonE6"));
        }
        controller.zoom = state.getFloat("map.zoom", controller.zoom);
    }
}
