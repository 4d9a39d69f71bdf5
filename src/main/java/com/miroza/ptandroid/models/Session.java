/*
 * Holds one toll crossing: the matched Toll and its id, the travelled path of coordinates, the
 * geofence entrance and exit points and times, a passenger flag and the toll data version.
 * Session_Table reads and writes the public fields to SQLite. The adapter never binds extras,
 * sendNotification or confidenceLevel, so they live only on the object. Both constructors run
 * init, so a new instance starts with an empty path and an empty extras map.
 */
package com.miroza.ptandroid.models;

import com.miroza.data.model.location.LocationCoordinates;

import app.navigation.SerializableRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session extends SerializableRecord {
    /**
     * Row key assigned by SQLite. Session_Table writes it back after an insert and treats a value
     * of 0 or less as not yet stored.
     */
    public long _id;
    public Toll toll;
    /**
     * Kept apart from toll, and no code here derives one from the other, so callers set both.
     */
    public String tollId;
    public List<LocationCoordinates> path;
    public String pathId;
    public double geofenceEntranceLatitude;
    public double geofenceEntranceLongitude;
    public double geofenceExitLongitude;
    public double geofenceExitLatitude;
    public long entranceTime;
    public long exitTime;
    public boolean isPassenger;
    public int tollDataVersion;

    /**
     * Created empty by init. getExtras hands out this same map, so callers change it in place.
     */
    private Map<String, Object> extras;
    private boolean sendNotification;

    /**
     * Stays 0.0 until setConfidenceLevel is called.
     */
    private double confidenceLevel;

    public Session() {
        init();
    }

    public Session(Toll toll) {
        this.toll = toll;
        init();
    }

    /**
     * Called by both constructors so path and extras are never null on a fresh instance; setPath
     * can still put null back.
     */
    private void init() {
        path = new ArrayList<>();
        extras = new HashMap<>();
        sendNotification = false;
    }

    public double getConfidenceLevel() {
        return confidenceLevel;
    }

    /**
     * Returns the stored field unchanged; neither this getter nor its setter converts units.
     */
    public long getEntranceTimeSeconds() {
        return entranceTime;
    }

    public long getExitTimeSeconds() {
        return exitTime;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public double getGeofenceEntranceLatitude() {
        return geofenceEntranceLatitude;
    }

    public double getGeofenceEntranceLongitude() {
        return geofenceEntranceLongitude;
    }

    public double getGeofenceExitLatitude() {
        return geofenceExitLatitude;
    }

    public double getGeofenceExitLongitude() {
        return geofenceExitLongitude;
    }

    public long getId() {
        return _id;
    }

    public List<LocationCoordinates> getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public boolean getSendNotification() {
        return sendNotification;
    }

    public Toll getToll() {
        return toll;
    }

    public int getTollDataVersion() {
        return tollDataVersion;
    }

    public String getTollId() {
        return tollId;
    }

    /**
     * Null only when no Toll is set; a Toll without a name yields "no name" from Toll.getName.
     */
    public String getTollName() {
        return toll != null ? toll.getName() : null;
    }

    public void setConfidenceLevel(double confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setEntranceTimeSeconds(long entranceTime) {
        this.entranceTime = entranceTime;
    }

    public void setExitTimeSeconds(long exitTime) {
        this.exitTime = exitTime;
    }

    public void setGeofenceEntranceLatitude(double geofenceEntranceLatitude) {
        this.geofenceEntranceLatitude = geofenceEntranceLatitude;
    }

    public void setGeofenceEntranceLongitude(double geofenceEntranceLongitude) {
        this.geofenceEntranceLongitude = geofenceEntranceLongitude;
    }

    public void setGeofenceExitLatitude(double geofenceExitLatitude) {
        this.geofenceExitLatitude = geofenceExitLatitude;
    }

    public void setGeofenceExitLongitude(double geofenceExitLongitude) {
        this.geofenceExitLongitude = geofenceExitLongitude;
    }

    public void setPath(List<LocationCoordinates> path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    public void setToll(Toll toll) {
        this.toll = toll;
    }

    public void setTollDataVersion(int tollDataVersion) {
        this.tollDataVersion = tollDataVersion;
    }

    public void setTollId(String tollId) {
        this.tollId = tollId;
    }
}
