/*
 * Plain latitude and longitude pair in double precision, used as one point of a Path.
 */
package com.miroza.ptandroid.models;

public class PathPoint {
    public double latitude;
    public double longitude;

    public PathPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
