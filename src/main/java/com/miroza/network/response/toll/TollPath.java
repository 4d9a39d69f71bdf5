/*
 * Gson-mapped toll path: two identifiers, a type, and an ordered list of points read from the path
 * key.
 */
package com.miroza.network.response.toll;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TollPath {
    @SerializedName("id")
    public String id;
    @SerializedName("path_id")
    public String pathId;
    @SerializedName("path")
    public List<PathPoint> pathPoints;
    @SerializedName("path_type")
    public String pathType;
}
