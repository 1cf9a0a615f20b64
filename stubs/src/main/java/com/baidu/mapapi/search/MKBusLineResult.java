package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's bus line detail: the line's name and its stops as a route.
 */
public class MKBusLineResult {
    private final String busName;
    private final MKRoute busRoute;

    MKBusLineResult(String busName, MKRoute busRoute) {
        this.busName = busName;
        this.busRoute = busRoute;
    }

    public String getBusName() {
        return busName;
    }

    public MKRoute getBusRoute() {
        return busRoute;
    }
}
