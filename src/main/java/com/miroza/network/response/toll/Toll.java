package com.miroza.network.response.toll;

import j.i.d.e0.b;

import java.util.List;

/**
 * Read-only view with no setters. Any field left unset stays null or 0.0, so callers must handle a
 * null name, paths, prices or bbox.
 */
public class Toll {
    @b("toll_status")
    private String tollStatus;
    @b("id")
    private String tollId;
    @b("prices")
    private List<TollPrice> prices;
    @b("plazaType")
    private String plazaType;
    @b("paths")
    private List<TollPath> paths;
    @b("confidence")
    private double confidence;
    @b("bbox")
    private TollBBox tollBBox;
    @b("plazaName")
    private String name;
    @b("geofenceRadius")
    private double geofenceRadius;
    @b("tollLatitude")
    private double tollLatitude;
    @b("tollLongitude")
    private double tollLongitude;
    @b("path_buffer_radius")
    private double pathBufferRadius;

    public double getConfidence() {
        return this.confidence;
    }

    public double getGeofenceRadius() {
        return this.geofenceRadius;
    }

    /**
     * Returns tollLatitude; the Java name drops the "toll" prefix.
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
