package com.miroza.network.response.toll;

import j.i.d.e0.b;

/**
 * Four public bounds with no ordering check; min and max are stored as given and start at 0.0.
 */
public class TollBBox {
    @b("maxLat")
    public double maxLatitude;
    @b("maxLng")
    public double maxLongitude;
    @b("minLat")
    public double minLatitude;
    @b("minLng")
    public double minLongitude;
}
