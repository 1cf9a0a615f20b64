package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK's route plan (driving or walking): here one route.
 */
public class MKRoutePlan {
    private final MKRoute route;

    MKRoutePlan(MKRoute route) {
        this.route = route;
    }

    public int getNumRoutes() {
        return 1;
    }

    public MKRoute getRoute(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("route " + index);
        }
        return route;
    }

    public int getDistance() {
        return route.getDistance();
    }
}
