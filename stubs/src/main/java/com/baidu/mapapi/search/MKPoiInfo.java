package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's POI record; ePoiType 0 is a place, 1 a bus stop, 2 a bus line.
 */
public class MKPoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public GeoPoint pt;
    public int ePoiType;
}
