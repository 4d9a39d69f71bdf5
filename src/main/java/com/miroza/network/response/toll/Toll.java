/*
 * Gson-mapped toll plaza: identity, status, type, prices, paths, bounding box, confidence, and
 * geofence and path buffer radii. Gson fills the private fields by reflection, and the getters
 * read them. A missing numeric key leaves 0.0, and a missing object or list leaves null.
 */
package com.miroza.network.response.toll;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Toll {
    @SerializedName("toll_status")
    private String tollStatus;
    @SerializedName("id")
    private String tollId;
    @SerializedName("prices")
    private List<TollPrice> prices;
    @SerializedName("plazaType")
    private String plazaType;
    @SerializedName("paths")
    private List<TollPath> paths;
    @SerializedName("confidence")
    private double confidence;
    @SerializedName("bbox")
    private TollBBox tollBBox;
    /**
     * Read from plazaName but exposed as getName.
     */
    @SerializedName("plazaName")
    private String name;
    @SerializedName("geofenceRadius")
    private double geofenceRadius;
    @SerializedName("tollLatitude")
    private double tollLatitude;
    @SerializedName("tollLongitude")
    private double tollLongitude;
    /**
     * Uses a snake-case key, unlike most of the camel-case keys here.
     */
    @SerializedName("path_buffer_radius")
    private double pathBufferRadius;

    public double getConfidence() {
        return this.confidence;
    }

    public double getGeofenceRadius() {
        return this.geofenceRadius;
    }

    /**
     * Returns the value read from tollLatitude; getLongitude likewise reads tollLongitude.
     */
    public double getLatitude() {
        return this.tollLatitude;
    }

    public double getLongitude() {
        return this.tollLongitude;
    }

    public String getName() {
        return this.name;
    }

    public double getPathBufferRadius() {
        return this.pathBufferRadius;
    }

    public List<TollPath> getPaths() {
        return this.paths;
    }

    public String getPlazaType() {
        return this.plazaType;
    }

    public List<TollPrice> getPrices() {
        return this.prices;
    }

    public TollBBox getTollBBox() {
        return this.tollBBox;
    }

    public String getTollId() {
        return this.tollId;
    }

    public String getTollStatus() {
        return this.tollStatus;
    }
}
