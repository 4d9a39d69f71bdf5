/*
 * Record that pairs a vehicle with a towing entry for a user, holding the combined axle count, an
 * enabled flag and the towing id, image text and image Blob. Fields are public and also exposed
 * through getters, and the image text is the only field with a setter.
 */
package com.miroza.ptandroid.models;

import com.raizlabs.android.dbflow.data.Blob;

import app.navigation.SerializableRecord;

public class MixedVehicle extends SerializableRecord {
    public String userId;
    public String vehicleId;
    public int combinedAxles;
    public boolean enabled;


    public String towingId;
    public String towingImage;
    public Blob towingImageBlob;

    public int getCombinedAxles() {
        return combinedAxles;
    }

    public String getTowingId() {
        return towingId;
    }

    public String getTowingImage() {
        return towingImage;
    }

    public Blob getTowingImageBlob() {
        return towingImageBlob;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTowingImage(String towingImage) {
        this.towingImage = towingImage;
    }
}
