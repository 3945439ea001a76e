package com.amap.api.services.route;

import java.util.List;

/** Stand-in for the AMap search SDK (not served here): a walking path. */
public class WalkPath {

    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
