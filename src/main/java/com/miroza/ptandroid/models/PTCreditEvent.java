/*
 * Settled event that adds a credit amount to the incident date and settled price kept by
 * BaseSettledEvent, and can be written to and rebuilt from a Parcel.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PTCreditEvent extends BaseSettledEvent {

    public final static Parcelable.Creator<PTCreditEvent> CREATOR = new Parcelable.Creator<PTCreditEvent>() {
        @Override
        public PTCreditEvent createFromParcel(Parcel parcel) {
            return new PTCreditEvent(parcel);
        }

        @Override
        public PTCreditEvent[] newArray(int i) {
            return new PTCreditEvent[i];
        }
    };
    private final double creditAmount;

    public PTCreditEvent(long incidentDate, float settledPrice, double creditAmount) {
        super(incidentDate, settledPrice);
        this.creditAmount = creditAmount;
    }

    private PTCreditEvent(Parcel parcel) {
        // The superclass reads its fields first, so creditAmount comes last, just as writeToParcel
        // writes it after the superclass data.
        super(parcel);
        this.creditAmount = parcel.readDouble();
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        super.writeToParcel(out, i);
        out.writeDouble(this.creditAmount);
    }
}
