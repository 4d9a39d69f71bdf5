/*
 * Holds one toll event read from a JSON object: amount, incident time, vehicle display fields,
 * toll name, state, time zone and decline reasons. It implements Parcelable so it can pass between
 * Android components, and writeToParcel and the private Parcel constructor must keep their fields
 * in exactly the same order. Dates are formatted in the toll's own time zone through
 * TollEventUtils.
 */
package com.miroza.ptandroid.models;

import app.util.AppExtensions;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.TimeZone;

import org.json.JSONObject;

public class OtherEvent extends BaseTollEvent implements Parcelable {

    /**
     * Android's Parcelable machinery looks up this static field to rebuild instances and arrays.
     */
    public final static Parcelable.Creator<OtherEvent> CREATOR = new Parcelable.Creator<OtherEvent>() {
        @Override
        public OtherEvent createFromParcel(Parcel parcel) {
            return new OtherEvent(parcel);
        }

        @Override
        public OtherEvent[] newArray(int i) {
            return new OtherEvent[i];
        }
    };
    private static final String AMOUNT = "amount";
    private final String displayVehiclePlate;
    private final String displayVehicleName;
    private final long cTime;
    private final String reasonForDeclineOther;
    private final String reasonForDecline;
    private double amount;
    private String toll;
    private final String toll_state;
    private final String toll_tz;


    public OtherEvent(JSONObject object) {
        // Missing keys fall back this way: amount and incidentDate to 0, tollName to an empty
        // string and tollTimeZone to America/Los_Angeles; the other strings come straight from
        // JSONString.
        this.amount = AppExtensions.JSONDouble(object, AMOUNT, 0);
        this.cTime = AppExtensions.JSONLong(object, "incidentDate", 0L);
        this.displayVehicleName = AppExtensions.JSONString(object, "displayVehicleName");
        this.displayVehiclePlate = AppExtensions.JSONString(object, "displayVehiclePlate");
        this.toll = AppExtensions.JSONStringWithDefault(object, "tollName", "");
        this.toll_state = AppExtensions.JSONString(object, "tollState");
        this.toll_tz = AppExtensions.JSONStringWithDefault(object, "tollTimeZone","America/Los_Angeles");
        this.reasonForDecline = AppExtensions.JSONString(object, "reasonForDecline");
        this.reasonForDeclineOther = AppExtensions.JSONString(object, "reasonForDeclineOther");

    }

    /**
     * Reads in writeToParcel's order, where reasonForDeclineOther comes before reasonForDecline,
     * the reverse of the JSON constructor; any field added must take the same slot in both
     * methods.
     */
    private OtherEvent(Parcel parcel) {
        this.amount = parcel.readDouble();
        this.cTime = parcel.readLong();
        this.displayVehicleName = parcel.readString();
        this.displayVehiclePlate = parcel.readString();
        this.toll = parcel.readString();
        this.toll_state = parcel.readString();
        this.toll_tz = parcel.readString();
        this.reasonForDeclineOther = parcel.readString();
        this.reasonForDecline = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAmount() {
        return amount;
    }

    public String getDayMonthYear() {
        // Passes the toll's time zone and the pattern M/d/yyyy, so month and day have no zero
        // padding and the day shown follows the toll's zone.
        return TollEventUtils.longToDateTime(cTime, toll_tz, "M/d/yyyy");
    }

    public String getDisplayVehicleName() {
        return displayVehicleName;
    }

    public String getDisplayVehiclePlate() {
        return displayVehiclePlate;
    }

    public String getReasonForDecline() {
        return reasonForDecline;
    }

    public String getReasonForDeclineOther() {
        return reasonForDeclineOther;
    }

    public String getToll() {
        return toll;
    }

    /**
     * amount and toll are the only fields that can change after construction.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setToll(String toll) {
        this.toll = toll;
    }

    public long getTollIncidentDate() {
        return cTime;
    }

    public String getTollLocality() {
        return toll_state;
    }

    public String getTollTimezone() {
        return toll_tz;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // This order is the parcel layout the private constructor reads back.
        out.writeDouble(this.amount);
        out.writeLong(this.cTime);
        out.writeString(this.displayVehicleName);
        out.writeString(this.displayVehiclePlate);
        out.writeString(this.toll);
        out.writeString(this.toll_state);
        out.writeString(this.toll_tz);
        out.writeString(this.reasonForDeclineOther);
        out.writeString(this.reasonForDecline);

    }
}
