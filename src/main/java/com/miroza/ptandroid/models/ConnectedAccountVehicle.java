/*
 * Vehicle linked from a connected account, built from a JSON object or a Parcel and written out
 * again as a Parcel or as a smaller JSON object. The JSON constructor maps the server's keys onto
 * fields and fills in a display name from make and model when none is given. Equality and hashing
 * depend only on id, so two vehicles with the same id count as one in sets and maps whatever their
 * other fields say.
 */
package com.miroza.ptandroid.models;

import app.util.AppExtensions;
import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONObject;

public class ConnectedAccountVehicle implements Parcelable {

    public static final String CONNECTED_ACCOUNT_AUTOMATIC = "am";

    /**
     * Parcelable factory that rebuilds vehicles through the private Parcel constructor.
     */
    public static final Creator<ConnectedAccountVehicle> CREATOR = new Creator<ConnectedAccountVehicle>() {
        @Override
        public ConnectedAccountVehicle createFromParcel(Parcel in) {
            return new ConnectedAccountVehicle(in);
        }

        @Override
        public ConnectedAccountVehicle[] newArray(int size) {
            return new ConnectedAccountVehicle[size];
        }
    };

    private String color;
    private String display_name;
    private String id;
    private final boolean is_mapped;
    private String make;
    private String mapped_to;
    private String model;
    private final String provider;
    private final String provider_id;
    private final long updated;
    private String userId;
    private final int year;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with is_mapped carried as a
     * byte; changing one side without the other shifts every later field.
     */
    private ConnectedAccountVehicle(Parcel in) {
        color = in.readString();
        display_name = in.readString();
        id = in.readString();
        is_mapped = in.readByte() != 0;
        make = in.readString();
        mapped_to = in.readString();
        model = in.readString();
        provider = in.readString();
        provider_id = in.readString();
        updated = in.readLong();
        userId = in.readString();
        year = in.readInt();
    }

    /**
     * Missing flags and numbers default to false for isMapped, 0 for updated and 0 for
     * vehicleYear.
     */
    public ConnectedAccountVehicle(JSONObject model) {
        color = AppExtensions.JSONString(model, "vehicleColor");
        display_name = AppExtensions.JSONString(model, "vehicleDisplayName");
        id = AppExtensions.JSONString(model, "id");
        is_mapped = AppExtensions.JSONBoolean(model, "isMapped", false);
        make = AppExtensions.JSONString(model, "vehicleMake");
        mapped_to = AppExtensions.JSONString(model, "mappedTo");
        this.model = AppExtensions.JSONString(model, "vehicleModel");
        provider = AppExtensions.JSONString(model, "provider");
        provider_id = AppExtensions.JSONString(model, "providerId");
        updated = AppExtensions.JSONLong(model, "updated", 0L);
        userId = AppExtensions.JSONString(model, "userId");
        year = AppExtensions.JSONInt(model, "vehicleYear", 0);

        // When the display name is empty, make and model are joined with a space; for example,
        // make "Ford" and model "F-150" give "Ford F-150". If either part is empty, the name stays
        // as it was.
        if (isEmpty(display_name) && !isEmpty(make) && !isEmpty(this.model)) {
            display_name = make + " " + this.model;
        }
    }

    /**
     * org.json removes a key when it is given null, so JSONObject.NULL is used to keep every key
     * present with an explicit null value.
     */
    private Object setSafeNull(Object o) {
        return o == null ? JSONObject.NULL : o;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectedAccountVehicle))
            return false;
        ConnectedAccountVehicle vehicle = (ConnectedAccountVehicle) obj;
        // Only ids are compared, so a vehicle matches any other instance with the same id.
        return id.equals(vehicle.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getId() {
        return id;
    }

    public String getMake() {
        return make;
    }

    public String getMapped_to() {
        return mapped_to;
    }

    public String getModel() {
        return model;
    }

    public String getProvider() {
        return provider;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    /**
     * Treats null, the literal text "null" and the empty string all as empty.
     */
    public boolean isEmpty(String item) {
        return (item == null || item.equals("null") || item.equals(""));
    }

    public boolean isMapped() {
        return is_mapped;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMake(final String make) {
        this.make = make;
    }

    public void setMappedTo(final String test) {
        this.mapped_to = test;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * json with the vehicle's color, make, model, mapping and year
     */
    public JSONObject toJson() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vehicleColor", setSafeNull(getColor()));
        jsonObject.put("vehicleMake", setSafeNull(getMake()));
        jsonObject.put("vehicleModel", setSafeNull(getModel()));
        jsonObject.put("mappedTo", setSafeNull(getMapped_to()));
        // The year is an int, so it is never null here and is written as 0 when the source had
        // none.
        jsonObject.put("vehicleYear", setSafeNull(getYear()));

        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(display_name);
        dest.writeString(id);
        dest.writeByte((byte) (is_mapped ? 1 : 0));
        dest.writeString(make);
        dest.writeString(mapped_to);
        dest.writeString(model);
        dest.writeString(provider);
        dest.writeString(provider_id);
        dest.writeLong(updated);
        dest.writeString(userId);
        dest.writeInt(year);
    }
}
