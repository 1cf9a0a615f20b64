package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's driving route result: the plan found and the two ends asked for.
 */
public class MKDrivingRouteResult {
    private final MKPlanNode start;
    private final MKPlanNode end;
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan) {
        this.start = start;
        this.end = end;
        this.plan = plan;
    }

    public int getNumPlan() {
        return 1;
    }

    public MKRoutePlan getPlan(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("plan " + index);
        }
        return plan;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }
}
