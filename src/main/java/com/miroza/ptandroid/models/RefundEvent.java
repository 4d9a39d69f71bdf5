/*
 * Records a settled refund, with the balance increase and the amount credited, on top of the time
 * and base price kept by BaseSettledEvent. A Parcel carries the base fields first and then the two
 * amounts, and the private constructor reads them back in that order.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class RefundEvent extends BaseSettledEvent {
    private final double balanceIncrement;
    private final double refundAmountCredited;

    public RefundEvent(long incidentTime, float basePrice, double balanceIncrement, double refundAmountCredited) {
        super(incidentTime, basePrice);
        this.balanceIncrement = balanceIncrement;
        this.refundAmountCredited = refundAmountCredited;
    }

    private RefundEvent(Parcel in) {
        super(in);
        balanceIncrement = in.readDouble();
        refundAmountCredited = in.readDouble();
    }

    public static final Parcelable.Creator<RefundEvent> CREATOR = new Parcelable.Creator<RefundEvent>() {
        @Override
        public RefundEvent createFromParcel(Parcel in) {
            return new RefundEvent(in);
        }

        @Override
        public RefundEvent[] newArray(int size) {
            return new RefundEvent[size];
        }
    };

    public double getBalanceIncrement() {
        return balanceIncrement;
    }

    public double getRefundAmount() {
        return refundAmountCredited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefundEvent)) return false;
        // The base class's equals must also agree. The amounts are then compared with
        // Double.compare, which treats NaN as equal to itself and 0.0 as different from -0.0.
        if (!super.equals(o)) return false;
        RefundEvent that = (RefundEvent) o;
        return Double.compare(that.balanceIncrement, balanceIncrement) == 0 &&
                Double.compare(that.refundAmountCredited, refundAmountCredited) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes in the base hash and both amounts, the same fields that equals compares.
        return Objects.hash(super.hashCode(), balanceIncrement, refundAmountCredited);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(balanceIncrement);
        dest.writeDouble(refundAmountCredited);
    }
}
