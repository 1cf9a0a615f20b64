package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's walking route result: the plan found and the two ends asked for.
 */
public class MKWalkingRouteResult extends RouteResult<MKRoutePlan> {
    MKWalkingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan) {
        super(start, end, plan);
    }
}
