package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's address (geocoding) result; no search here gives one.
 */
public class MKAddrInfo {
}
