package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options: GPS on or off, coordinate type, and the time
 * between fixes in ms (under 1000: one fix only).
 */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
