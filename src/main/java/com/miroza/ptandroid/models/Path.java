/*
 * Route with an id, a noToll flag and an ordered list of PathPoint coordinates; all fields are
 * public and mutable.
 */
package com.miroza.ptandroid.models;

import java.util.List;

public class Path {
    public String id;
    public boolean noToll;
    public List<PathPoint> pathPoints;

    public Path(String id, boolean noToll, List<PathPoint> pathPoints) {
        this.id = id;
        this.noToll = noToll;
        this.pathPoints = pathPoints;
    }
}
