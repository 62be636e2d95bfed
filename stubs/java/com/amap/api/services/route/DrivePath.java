/* Stand-in for the AMap search SDK: a drive path (metres, seconds, steps); no restriction, toll or lights. */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public int getRestriction() {
        return 0;
    }

    public float getTollDistance() {
        return 0;
    }

    public int getTotalTrafficlights() {
        return 0;
    }
}
