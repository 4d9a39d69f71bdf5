/*
 * Represents a paid toll with its price breakdown, location and timing, built either from separate
 * values or from a Parcel. equals and hashCode both use only tollEventId, so two instances with
 * the same id count as one in sets and maps even if their prices differ. writeToParcel and the
 * private Parcel constructor must keep the same field order, including the priceModifiers map,
 * which is written as a count followed by key and value pairs.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PaidEvent extends BaseSettledEvent {
    public final static Parcelable.Creator<PaidEvent> CREATOR = new Parcelable.Creator<PaidEvent>() {
        @Override
        public PaidEvent createFromParcel(Parcel parcel) {
            return new PaidEvent(parcel);
        }

        @Override
        public PaidEvent[] newArray(int i) {
            return new PaidEvent[i];
        }
    };
    private final String tollEventId;
    private final float basePrice;
    /**
     * Maps each modifier name to its amount; the parcel constructor always rebuilds it as a
     * HashMap, so entry order may differ after a round trip.
     */
    private final Map<String, Float> priceModifiers;
    private final String tollFlagged;
    public final String tollLocality;
    public final double tollLatitude;
    public final double tollLongitude;
    private final String tollAuthority;
    private final String tollType;
    private final String tollVehicle;
    private final float totalPrice;
    private final String tollName;
    private final String tollState;
    private final long tollIncidentDate;
    private final String tollIncidentDateTz;

    public PaidEvent(long cTime, float settledPrice, float basePrice,
                     Map<String, Float> priceModifiers,
                     String tollEventId, String tollFlagged, long tollIncidentDate,
                     String tollIncidentDateTz,
                     String tollName, String tollAuthority,
                     String tollState, String tollType, String tollVehicle,
                     float totalPrice, String tollLocality, double tollLatitude, double tollLongitude) {
        // cTime and settledPrice go to BaseSettledEvent. The map is stored as passed, and
        // writeToParcel calls size() on it, so it must be non-null before the event is parcelled.
        super(cTime, settledPrice);
        this.basePrice = basePrice;
        this.priceModifiers = priceModifiers;
        this.tollEventId = tollEventId;
        this.tollFlagged = tollFlagged;
        this.tollIncidentDate = tollIncidentDate;
        this.tollIncidentDateTz = tollIncidentDateTz;
        this.tollName = tollName;
        this.tollAuthority = tollAuthority;
        this.tollState = tollState;
        this.tollType = tollType;
        this.tollVehicle = tollVehicle;
        this.totalPrice = totalPrice;
        this.tollLocality = tollLocality;
        this.tollLatitude = tollLatitude;
        this.tollLongitude = tollLongitude;
    }

    private PaidEvent(Parcel parcel) {
        // Reads the superclass fields first, then this class's fields in writeToParcel's order,
        // which is not the order of the public constructor's parameters.
        super(parcel);
        this.tollEventId = parcel.readString();
        this.tollIncidentDateTz = parcel.readString();
        this.tollIncidentDate = parcel.readLong();
        this.tollName = parcel.readString();
        this.tollAuthority = parcel.readString();
        this.tollState = parcel.readString();
        this.tollVehicle = parcel.readString();
        this.tollType = parcel.readString();
        this.totalPrice = parcel.readFloat();
        this.basePrice = parcel.readFloat();
        this.tollFlagged = parcel.readString();
        // size is the count written by writeToParcel; each pass reads one key and then one float,
        // so a size of 2 consumes string, float, string, float.
        int size = parcel.readInt();
        priceModifiers = new HashMap<>();
        for (int i = 0; i < size; i++) {
            priceModifiers.put(parcel.readString(), parcel.readFloat());
        }
        this.tollLocality = parcel.readString();
        this.tollLatitude = parcel.readDouble();
        this.tollLongitude = parcel.readDouble();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the ids, calling equals on the other object's tollEventId.
        return obj == this || ((obj instanceof PaidEvent) && ((PaidEvent) obj).getTollEventId().equals(this.tollEventId));
    }

    public float getBasePrice() {
        return this.basePrice;
    }

    public String getCityWithState() {
        // Joins locality and state with one space, so "Springfield" and "IL" give "Springfield
        // IL"; a null part prints as "null".
        return this.tollLocality + " " + this.tollState;
    }

    public Map<String, Float> getPriceModifiers() {
        return this.priceModifiers;
    }

    public String getTollAuthority() {
        return this.tollAuthority;
    }

    public String getTollEventId() {
        return this.tollEventId;
    }

    public String getTollFlagged() {
        return this.tollFlagged;
    }

    public long getTollIncidentDate() {
        return this.tollIncidentDate;
    }

    public String getTollIncidentDateTz() {
        return this.tollIncidentDateTz;
    }

    public String getTollName() {
        return this.tollName;
    }

    public String getTollType() {
        return this.tollType;
    }

    public String getTollVehicle() {
        return this.tollVehicle;
    }

    public float getTotalPrice() {
        return this.totalPrice;
    }

    public boolean hasFlag() {
        String str = this.tollFlagged;
        // True only when tollFlagged is non-null, non-empty and not the literal text "null", so a
        // null that was turned into text counts as no flag.
        return (str == null || str.equals("") || this.tollFlagged.equals("null")) ? false : true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id; like equals, it looks only at tollEventId.
        return Objects.hashCode(this.tollEventId);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.tollEventId);
        out.writeString(this.tollIncidentDateTz);
        out.writeLong(this.tollIncidentDate);
        out.writeString(this.tollName);
        out.writeString(this.tollAuthority);
        out.writeString(this.tollState);
        out.writeString(this.tollVehicle);
        out.writeString(this.tollType);
        out.writeFloat(this.totalPrice);
        out.writeFloat(this.basePrice);
        out.writeString(this.tollFlagged);
        // Writes the entry count first so the reader knows how many pairs follow.
        out.writeInt(this.priceModifiers.size());
        for (Map.Entry<String,Float> entry : priceModifiers.entrySet()) {
            out.writeString(entry.getKey());
            out.writeFloat(entry.getValue());
        }
        out.writeString(this.tollLocality);
        out.writeDouble(this.tollLatitude);
        out.writeDouble(this.tollLongitude);
    }

}
