/*
 * Describes a toll plaza: identity, status, plaza type, location, geofence radius, path offset,
 * bounding box, prices, paths and a confidence value. Getters turn missing data into defaults: 0.0
 * for a null BigDecimal coordinate or confidence, and "no name" for a null name. Two checks
 * classify the plaza by type and by status. Session keeps one Toll, which Session_Table stores as
 * text through TollTypeConverter.
 */
package com.miroza.ptandroid.models;

import com.miroza.data.model.toll.TollBBox;
import com.miroza.data.model.toll.TollPrice;

import app.navigation.SerializableRecord;

import java.math.BigDecimal;
import java.util.List;

public class Toll extends SerializableRecord {

    private final static String EXPRESS_TYPE = "Express";
    public long _id;
    public String tollId;
    public String name;
    public String tollStatus;
    public String plazaType;
    public BigDecimal toll_latitude;
    public double toll_latitude_double;
    public BigDecimal toll_longitude;
    public double toll_longitude_double;
    public double geofence_radius;
    public double path_offset;
    public TollBBox tollBBox;
    /**
     * prices and paths start null, not empty, until set.
     */
    public List<TollPrice> prices = null;
    public List<Path> paths = null;
    public BigDecimal confidence;

    public Toll() {
    }

    /**
     * A null confidence reads as 0.0, the same as a real zero.
     */
    public double getConfidence() {
        if (confidence != null)
            return confidence.doubleValue();
        return 0.0;
    }

    public double getGeofenceRadius() {
        return geofence_radius;
    }

    /**
     * Reads the BigDecimal field, not toll_latitude_double, and a null gives 0.0. getLongitude
     * works the same way.
     */
    public double getLatitude() {
        if (toll_latitude != null)
            return toll_latitude.doubleValue();
        return 0.0;
    }

    public double getLongitude() {
        if (toll_longitude != null)
            return toll_longitude.doubleValue();
        return 0.0;
    }

    /**
     * Never returns null; Session.getTollName passes this value through.
     */
    public String getName() {
        return name == null ? "no name" : name;
    }

    public double getPathOffset() {
        return path_offset;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public String getPlazaType() {
        return plazaType;
    }

    public List<TollPrice> getPrices() {
        return prices;
    }

    public TollBBox getTollBBox() {
        return tollBBox;
    }

    public String getTollId() {
        return tollId;
    }

    public String getTollStatus() {
        return tollStatus;
    }

    /**
     * Case-insensitive, so "express" and "EXPRESS" both match. A null plazaType gives false.
     */
    public boolean isExpressType() {
        return EXPRESS_TYPE.equalsIgnoreCase(plazaType);
    }

    /**
     * A null status counts as supported. Otherwise only the exact, case-sensitive names of the two
     * visible supported statuses match, so SUPPORTED_NO_TRT_HIDDEN or "supported_trt_ok_visible"
     * give false.
     */
    public boolean isSupported() {
        return (tollStatus == null) || tollStatus.equals(TollStatus.SUPPORTED_TRT_OK_VISIBLE.name())
                || tollStatus.equals(TollStatus.SUPPORTED_NO_TRT_VISIBLE.name());
    }

    public void setConfidence(BigDecimal confidence) {
        this.confidence = confidence;
    }

    public void setGeofenceRadius(double geofenceRadius) {
        this.geofence_radius = geofenceRadius;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathOffset(double pathOffset) {
        this.path_offset = pathOffset;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }

    public void setPlazaType(String plazaType) {
        this.plazaType = plazaType;
    }

    public void setPrices(List<TollPrice> prices) {
        this.prices = prices;
    }

    public void setTollBBox(TollBBox tollBBox) {
        this.tollBBox = tollBBox;
    }

    public void setTollId(String tollId) {
        this.tollId = tollId;
    }

    public void setTollLatitude(BigDecimal latitude) {
        this.toll_latitude = latitude;
    }

    public void setTollLongitude(BigDecimal longitude) {
        this.toll_longitude = longitude;
    }

    public void setTollStatus(String tollStatus) {
        this.tollStatus = tollStatus;
    }

    /**
     * isSupported compares tollStatus against the names of these constants.
     */
    public enum TollStatus {
        SUPPORTED_TRT_OK_VISIBLE,
        SUPPORTED_NO_TRT_VISIBLE,
        SUPPORTED_NO_TRT_HIDDEN,
        UNSUPPORTED_CASH_ONLY,
        UNSUPPORTED_INTEGRATION_REQUIRED,
        UNSUPPORTED_TRANSPONDER_ONLY
    }

}
