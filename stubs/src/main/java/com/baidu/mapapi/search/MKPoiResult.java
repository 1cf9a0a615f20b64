package com.baidu.mapapi.search;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's POI result: one page of matches and where it stands among them.
 */
public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;
    private final ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();
    private final int pageIndex;
    private final int numPages;
    private final int numPois;

    MKPoiResult(ArrayList<MKPoiInfo> pois, int pageIndex, int numPages, int numPois) {
        this.pois = pois;
        this.pageIndex = pageIndex;
        this.numPages = numPages;
        this.numPois = numPois;
    }

    public int getCurrentNumPois() {
        return pois.size();
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getNumPages() {
        return numPages;
    }

    public int getNumPois() {
        return numPois;
    }

    /** Other cities where the keyword was found; this stand-in knows one city, so none. */
    public int getCityListNum() {
        return cities.size();
    }

    public MKCityListInfo getCityListInfo(int index) {
        return cities.get(index);
    }
}
