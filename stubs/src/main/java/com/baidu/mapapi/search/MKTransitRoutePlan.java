package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's transit plan: walk to a stop, ride one bus line, walk to the end.
 */
public class MKTransitRoutePlan {
    private final GeoPoint start;
    private final GeoPoint end;
    private final String lineName;
    private final MKPoiInfo onStop;
    private final MKPoiInfo offStop;

    MKTransitRoutePlan(GeoPoint start, GeoPoint end, String lineName, MKPoiInfo onStop, MKPoiInfo offStop) {
        this.start = start;
        this.end = end;
        this.lineName = lineName;
        this.onStop = onStop;
        this.offStop = offStop;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public String getLineName() {
        return lineName;
    }

    public MKPoiInfo getOnStop() {
        return onStop;
    }

    public MKPoiInfo getOffStop() {
        return offStop;
    }
}
