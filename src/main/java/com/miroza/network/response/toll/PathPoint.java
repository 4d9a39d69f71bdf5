/*
 * One Gson-mapped path coordinate, read from the JSON keys lat and lng.
 */
package com.miroza.network.response.toll;

import com.google.gson.annotations.SerializedName;

public class PathPoint {
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
}
