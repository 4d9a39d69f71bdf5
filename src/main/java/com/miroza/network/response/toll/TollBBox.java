/*
 * Gson-mapped bounding box holding the minimum and maximum latitude and longitude, read from
 * minLat, maxLat, minLng and maxLng.
 */
package com.miroza.network.response.toll;

import com.google.gson.annotations.SerializedName;

public class TollBBox {
    @SerializedName("maxLat")
    public double maxLatitude;
    @SerializedName("maxLng")
    public double maxLongitude;
    @SerializedName("minLat")
    public double minLatitude;
    @SerializedName("minLng")
    public double minLongitude;
}
