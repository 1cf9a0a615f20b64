package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's city entry of a POI result (where else a keyword was found).
 */
public class MKCityListInfo {
    public String city;
    public int num;
}
