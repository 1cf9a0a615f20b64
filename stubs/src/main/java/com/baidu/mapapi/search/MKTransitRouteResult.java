package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's transit route result: the plan found and the two ends asked for.
 */
public class MKTransitRouteResult extends RouteResult<MKTransitRoutePlan> {
    MKTransitRouteResult(MKPlanNode start, MKPlanNode end, MKTransitRoutePlan plan) {
        super(start, end, plan);
    }
}
