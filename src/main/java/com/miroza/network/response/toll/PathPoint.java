package com.miroza.network.response.toll;

import j.i.d.e0.b;

/**
 * Mutable point with no constructor; both coordinates stay 0.0 until assigned.
 */
public class PathPoint {
    @b("lat")
    public double latitude;
    @b("lng")
    public double longitude;
}
