package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * Stand-in for the Baidu map SDK's transit overlay: items for the start, where the bus is boarded,
 * where it is left, and the end.
 */
public class TransitOverlay extends ItemizedOverlay {
    public TransitOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKTransitRoutePlan plan) {
        getAllItem().clear();
        addItem(new OverlayItem(plan.getStart(), "起点", ""));
        addItem(new OverlayItem(plan.getOnStop().pt, "在" + plan.getOnStop().name + "上车，乘坐" + plan.getLineName(), ""));
        addItem(new OverlayItem(plan.getOffStop().pt, "在" + plan.getOffStop().name + "下车", ""));
        addItem(new OverlayItem(plan.getEnd(), "终点", ""));
    }
}
