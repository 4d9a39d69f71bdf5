/*
 * Holds one saved payment card (last four digits, card type, token and a broken flag) and passes
 * it between Android components as a Parcelable. A card can be built from a JSON object, from raw
 * values or by copying another card. The card type string picks both the drawable and the masked
 * display name.
 */
package com.miroza.ptandroid.models;

import app.util.AppExtensions;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.miroza.ptandroid.R;


import org.json.JSONObject;

public class UserCard implements Parcelable {

    // PROPERTIES

    // JSON field keys.
    private static final String CARD_ID = "id";
    private static final String CARD_LAST_4 = "cardLast4";
    private static final String CARD_TYPE = "cardType";

    // JSON field values.
    private static final String CARD_TYPE_VISA = "Visa";
    /**
     * getCardImageAsset matches these values exactly, case included, and both Amex spellings lead
     * to the same drawable.
     */
    private static final String CARD_TYPE_AMEX = "Amex";
    private static final String CARD_TYPE_AMERICAN_EXPRESS = "American Express";
    private static final String CARD_TYPE_MASTERCARD = "MasterCard";
    private static final String CARD_TYPE_DISCOVER = "Discover";
    private static final String CARD_TYPE_JCB = "JCB";
    public static final String BROKEN = "broken";


    @SerializedName(CARD_LAST_4)
    public String last_4;
    @SerializedName(CARD_TYPE)
    public String card_type;
    @SerializedName(CARD_ID)
    public String token;
    @SerializedName(BROKEN)
    public boolean broken;


    // CONSTRUCTOR

    public UserCard(JSONObject response) {
        // Each field is read with a fallback value, so a missing key does not throw here.
        this(
                AppExtensions.JSONStringWithDefault(response, CARD_LAST_4, ""),
                AppExtensions.JSONStringWithDefault(response, CARD_TYPE, ""),
                AppExtensions.JSONStringWithDefault(response, CARD_ID, ""),
                AppExtensions.JSONBoolean(response, BROKEN, false)
        );
    }

    public UserCard(String last_4, String card_type, String token, boolean broken) {
        this.last_4 = last_4;
        this.card_type = card_type;
        this.token = token;
        this.broken = broken;
    }

    /**
     * Copies the four field values from card, which must be non-null.
     */
    public UserCard(UserCard card) {
        this(card.last_4, card.card_type, card.token, card.broken);
    }

    // PUBLIC METHODS

    public int getCardImageAsset() {
        // A switch on a null String throws NullPointerException, so card_type must be set; any
        // unlisted type, such as "Diners", gets the unknown-card drawable.
        switch (card_type) {
            case CARD_TYPE_VISA:
                return R.drawable.ic_visa_card;
            case CARD_TYPE_AMERICAN_EXPRESS:
                return R.drawable.ic_amex_card;
            case CARD_TYPE_AMEX:
                return R.drawable.ic_amex_card;
            case CARD_TYPE_JCB:
                return R.drawable.ic_jcb_card;
            case CARD_TYPE_MASTERCARD:
                return R.drawable.ic_mastercard;
            case CARD_TYPE_DISCOVER:
                return R.drawable.ic_discover_card;
            default:
                return R.drawable.ic_unknown_card;
        }
    }

    public String getDisplayName() {
        // For example, type "American Express" with last_4 "1234" gives "Amex **** 1234", while
        // other types are shown exactly as stored.
        return new StringBuilder().append(card_type.equals(CARD_TYPE_AMERICAN_EXPRESS) ? CARD_TYPE_AMEX : card_type).append(" **** ").append(last_4).toString();
    }


    // PARCELABLE IMPLEMENTATION

    private UserCard(Parcel in) {
        // The read order must match writeToParcel exactly, because Parcel fields are positional.
        token = in.readString();
        card_type = in.readString();
        last_4 = in.readString();
        broken = in.readByte() != 0;
    }

    public static final Creator<UserCard> CREATOR = new Creator<UserCard>() {
        @Override
        public UserCard createFromParcel(Parcel in) {
            return new UserCard(in);
        }

        @Override
        public UserCard[] newArray(int size) {
            return new UserCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is token, type, last four, then broken as one byte; changing it requires
        // the same change in UserCard(Parcel).
        dest.writeString(token);
        dest.writeString(card_type);
        dest.writeString(last_4);
        dest.writeByte((byte) (broken ? 1 : 0));
    }

}
