// Stand-in for com.amap.api.services.route.WalkPath of the AMap search SDK (see README "Stand-ins").
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /** 米 */
    public float getDistance() {
        return distance;
    }

    /** 秒 */
    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
