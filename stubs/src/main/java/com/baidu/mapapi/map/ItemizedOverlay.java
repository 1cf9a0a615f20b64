/*
 * Keeps items in a list and computes their spans, but draws nothing and never uses its marker,
 * unlike the SDK's overlay, which renders its items.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's overlay of marked items: keeps its items and gives the span
 * (in microdegrees) that they cover.
 */
public class ItemizedOverlay extends Overlay {
    protected final MapView mapView;
    private final Drawable defaultMarker;
    private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    public ArrayList<OverlayItem> getAllItem() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public int getLatSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (OverlayItem item : items) {
            min = Math.min(min, item.getPoint().getLatitudeE6());
            max = Math.max(max, item.getPoint().getLatitudeE6());
        }
        return items.isEmpty() ? 0 : max - min;
    }

    public int getLonSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (OverlayItem item : items) {
            min = Math.min(min, item.getPoint().getLongitudeE6());
            max = Math.max(max, item.getPoint().getLongitudeE6());
        }
        return items.isEmpty() ? 0 : max - min;
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
