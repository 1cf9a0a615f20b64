package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's route: its steps in order and its length in meters.
 */
public class MKRoute {
    private final List<MKStep> steps = new ArrayList<MKStep>();
    private int distance;

    void addStep(GeoPoint point, String content, int meters) {
        steps.add(new MKStep(point, content));
        distance += meters;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public GeoPoint getStart() {
        return steps.get(0).getPoint();
    }

    public GeoPoint getEnd() {
        return steps.get(steps.size() - 1).getPoint();
    }

    public int getDistance() {
        return distance;
    }
}
