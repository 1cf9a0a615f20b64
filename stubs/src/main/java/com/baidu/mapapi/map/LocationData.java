package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's location record shown by MyLocationOverlay (degrees, meters).
 */
public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
