package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's route end (a point and a name).
 */
public class MKPlanNode {
    public GeoPoint pt;
    public String name;
}
