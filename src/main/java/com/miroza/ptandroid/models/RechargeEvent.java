/*
 * Records a settled balance recharge: how much balance was added, the amount charged, the fee and
 * its label, and the card used. It extends BaseSettledEvent, which takes incidentTime and
 * basePrice. The base class writes and reads its own part of the Parcel first, and the fields here
 * follow in one fixed order. getCardImageDrawable maps the card type text to a drawable for
 * display.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.miroza.ptandroid.R;

public class RechargeEvent extends BaseSettledEvent {
    private final double balanceIncrement;
    private String type;
    private final String rechargeCardLast4;
    private final String rechargeCardType;
    private final String rechargeFeeLabel;
    private final double rechargeFee;
    private final double rechargeAmountCharged;

    public RechargeEvent(long incidentTime, float basePrice, double rechargeFee, String rechargeFeeLabel,
                         double balanceIncrement, double rechargeAmountCharged, String rechargeCardLast4,
                         String type, String rechargeCardType) {
        super(incidentTime, basePrice);
        this.rechargeFee = rechargeFee;
        this.rechargeFeeLabel = rechargeFeeLabel;
        this.balanceIncrement = balanceIncrement;
        this.rechargeAmountCharged = rechargeAmountCharged;
        this.rechargeCardLast4 = rechargeCardLast4;
        this.type = type;
        this.rechargeCardType = rechargeCardType;
    }

    private RechargeEvent(Parcel in) {
        // super(in) must run first so the base class reads its values before these; the order
        // below matches writeToParcel.
        super(in);
        balanceIncrement = in.readDouble();
        rechargeAmountCharged = in.readDouble();
        rechargeCardLast4 = in.readString();
        type = in.readString();
        rechargeCardType = in.readString();
        rechargeFeeLabel = in.readString();
        rechargeFee = in.readDouble();
    }

    public static final Parcelable.Creator<RechargeEvent> CREATOR = new Parcelable.Creator<RechargeEvent>() {
        @Override
        public RechargeEvent createFromParcel(Parcel in) {
            return new RechargeEvent(in);
        }

        @Override
        public RechargeEvent[] newArray(int size) {
            return new RechargeEvent[size];
        }
    };

    /**
     * Trims and lowercases the card type before matching, so " VISA " gets the visa icon. Both
     * amex spellings share one case. A null or unknown type gives 0, which is not a valid resource
     * id.
     */
    public int getCardImageDrawable() {
        if (rechargeCardType == null) {
            return 0;
        } else {
            switch (rechargeCardType.trim().toLowerCase()) {
                case "amex": case "american express":
                    return R.drawable.ic_null_card;
                case "discover":
                    return R.drawable.ic_card_discover;
                case "jcb":
                    return R.drawable.ic_card_jcb;
                case "visa":
                    return R.drawable.ic_card_visa;
                case "mastercard":
                    return R.drawable.ic_card_mastercard;
                case "paypal":
                    return R.drawable.ic_logo_paypal;
                default:
                    return 0;
            }
        }
    }

    public double getBalanceIncrement() {
        return balanceIncrement;
    }

    public double getRechargeAmountCharged() {
        return rechargeAmountCharged;
    }

    public String getRechargeCardLast4() {
        return rechargeCardLast4;
    }

    public double getRechargeFee() {
        return rechargeFee;
    }

    public String getRechargeFeeLabel() {
        return rechargeFeeLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first, then these, in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeDouble(balanceIncrement);
        dest.writeDouble(rechargeAmountCharged);
        dest.writeString(rechargeCardLast4);
        dest.writeString(type);
        dest.writeString(rechargeCardType);
        dest.writeString(rechargeFeeLabel);
        dest.writeDouble(rechargeFee);
    }
}
