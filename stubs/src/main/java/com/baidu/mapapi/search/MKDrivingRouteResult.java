package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's driving route result: the plan found and the two ends asked for.
 */
public class MKDrivingRouteResult extends RouteResult<MKRoutePlan> {
    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan) {
        super(start, end, plan);
    }
}
