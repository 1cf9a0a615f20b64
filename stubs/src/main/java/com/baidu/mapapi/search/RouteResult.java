package com.baidu.mapapi.search;

/**
 * Part of the Baidu map SDK stand-in: what the driving, walking and transit route results share,
 * the plan found and the two ends asked for.
 */
abstract class RouteResult<P> {
    private final MKPlanNode start;
    private final MKPlanNode end;
    private final P plan;

    RouteResult(MKPlanNode start, MKPlanNode end, P plan) {
        this.start = start;
        this.end = end;
        this.plan = plan;
    }

    /**
     * Always one plan here; the SDK's transit search can give several.
     */
    public int getNumPlan() {
        return 1;
    }

    public P getPlan(int index) {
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
