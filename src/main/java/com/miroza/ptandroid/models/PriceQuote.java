/*
 * Holds one price quote: a total price and a map of named price modifiers, built either from JSON
 * or from a Parcel. The JSON constructor hands off to the main constructor through two static
 * parsers, because the final fields must be assigned in one place. The Parcel format is the total,
 * then the modifier count, then key/value pairs, and the Parcel constructor reads them back in
 * that same order.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.json.util.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceQuote implements Parcelable {

    private final float totalPrice;
    private final Map<String, Float> priceModifiers;
    private static final String TOTAL_PRICE = "totalPrice";
    private static final String PRICE_MODIFIERS = "priceModifiers";
    /**
     * Fixed at construction and written ahead of the pairs; the Parcel constructor relies on it to
     * know how many pairs to read.
     */
    private final int priceModifiersSize;

    /**
     * priceModifiers must not be null, since its size is read here.
     */
    public PriceQuote(float totalPrice, Map<String, Float> priceModifiers) {
        this.totalPrice = totalPrice;
        this.priceModifiers = priceModifiers;
        priceModifiersSize = priceModifiers.size();

    }

    public PriceQuote(JSONObject jsonObject) {
        this(parsePrice(jsonObject), parsePriceModifiers(jsonObject));
    }

    /**
     * The text "null", which is also the fallback passed for a missing key, gives 0.0f; any other
     * text is parsed, e.g. "4.50" gives 4.5f.
     */
    private static float parsePrice(JSONObject jsonObject) {
        String s = JsonUtils.getStringOrDefault(jsonObject, TOTAL_PRICE, "null");
        return s.equals("null") ? 0.0f : Float.valueOf(s);
    }

    /**
     * An absent priceModifiers object is caught and gives an empty map; each present key is read
     * with 0.0f passed as the fallback.
     */
    private static Map<String, Float> parsePriceModifiers(JSONObject jsonObject) {
        Map<String, Float> priceModifiers = new HashMap<>();
        try {
            jsonObject = jsonObject.getJSONObject(PRICE_MODIFIERS);
            String s;
            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
                s = iter.next();
                priceModifiers.put(s, JsonUtils.getFloat(jsonObject, s, 0.0f));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return priceModifiers;
    }

    /**
     * Reads in the order writeToParcel writes: total, count, then that many key/value pairs.
     */
    private PriceQuote(Parcel in) {
        totalPrice = in.readFloat();
        priceModifiersSize = in.readInt();
        priceModifiers = new HashMap<>();
        for (int i = 0; i< priceModifiersSize; ++i) {
            priceModifiers.put(in.readString(), in.readFloat());
        }
    }

    public static final Creator<PriceQuote> CREATOR = new Creator<PriceQuote>() {
        @Override
        public PriceQuote createFromParcel(Parcel in) {
            return new PriceQuote(in);
        }

        @Override
        public PriceQuote[] newArray(int size) {
            return new PriceQuote[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Float> getPriceModifiers() {
        return priceModifiers;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriceQuote)) {
            return false;
        }
        PriceQuote that = (PriceQuote) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        return Float.compare(that.totalPrice, totalPrice) == 0 &&
                priceModifiersSize == that.priceModifiersSize &&
                priceModifiers.equals(that.priceModifiers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(totalPrice, priceModifiers, priceModifiersSize);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(totalPrice);
        dest.writeInt(priceModifiersSize);
        for (Map.Entry<String, Float> entry : priceModifiers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeFloat(entry.getValue());
        }
    }
}
