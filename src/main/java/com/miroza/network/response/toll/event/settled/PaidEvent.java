/*
 * Settled toll payment event parsed from one JSON object: toll identity, place, incident time and
 * time zone, vehicle, flag and an optional price breakdown. The base constructor reads post date
 * and balance first. Then each string key falls back to a default, then the breakdown is read,
 * then locality and coordinates. Equality and hashing use only the event id from objectKey, unlike
 * the base class.
 */
package com.miroza.network.response.toll.event.settled;

import app.util.AppExtensions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PaidEvent extends BaseSettledEvent {
    private static final String BASE_PRICE = "basePrice";
    private static final String PRICE_MODIFIERS = "priceModifiers";
    private static final String TOLL_PRICE_BREAKDOWN = "tollPriceBreakdown";
    private static final String TOTAL_PRICE = "totalPrice";
    public static final String UNDER_REVIEW = "Under Review";
    private float basePrice;
    private final String tollAuthority;
    private final String tollEventId;
    private final String tollFlagged;
    private final long tollIncidentDate;
    private final String tollIncidentDateTz;
    public final String tollLocality;
    public final double tollLatitude;
    public final double tollLongitude;
    private final String tollName;
    private final String tollState;
    private final String tollType;
    private final String tollVehicle;
    private float totalPrice;
    /**
     * Stays null when the JSON has no tollPriceBreakdown.
     */
    private Map<String, Float> priceModifiers;

    public PaidEvent(JSONObject eventJson) {
        super(eventJson);
        this.tollEventId = AppExtensions.JSONStringWithDefault(eventJson, "objectKey", "");
        this.tollFlagged = AppExtensions.JSONStringWithDefault(eventJson, "tollFlagged", "");
        this.tollIncidentDate = AppExtensions.JSONLong(eventJson, "tollIncidentDate", 0L);
        // Falls back to an IANA time zone id when the key is missing.
        this.tollIncidentDateTz = AppExtensions.JSONStringWithDefault(eventJson, "tollIncidentDateTz", "America/Los_Angeles");
        this.tollName = AppExtensions.JSONStringWithDefault(eventJson, "tollName", "");
        this.tollAuthority = AppExtensions.JSONStringWithDefault(eventJson, "tollAuthority", "");
        this.tollState = AppExtensions.JSONStringWithDefault(eventJson, "tollState", "");
        this.tollType = AppExtensions.JSONStringWithDefault(eventJson, "tollType", "");
        this.tollVehicle = AppExtensions.JSONStringWithDefault(eventJson, "tollVehicle", "");
        // Order matters here. The totals are set before priceModifiers is fetched, so a breakdown
        // without priceModifiers throws JSONException after the totals are set and leaves an empty
        // map. Without a breakdown, both totals stay 0 and the map stays null.
        try {
            if (eventJson.has(TOLL_PRICE_BREAKDOWN)) {
                JSONObject tollEventBreakDownJson = eventJson.getJSONObject(TOLL_PRICE_BREAKDOWN);
                this.totalPrice = AppExtensions.JSONFloat(tollEventBreakDownJson, TOTAL_PRICE, 0.0F);
                this.basePrice = AppExtensions.JSONFloat(tollEventBreakDownJson, BASE_PRICE, 0.0F);
                this.priceModifiers = new HashMap<>();
                JSONObject priceModifiersJson = tollEventBreakDownJson.getJSONObject(PRICE_MODIFIERS);
                Iterator<String> keys = priceModifiersJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Reads each modifier value as a float, with 0 passed as the fallback.
                    this.priceModifiers.put(key, Float.valueOf(AppExtensions.JSONFloat(priceModifiersJson, key, 0.0F)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read after the try block, so a breakdown failure never skips locality or coordinates.
        this.tollLocality = AppExtensions.JSONString(eventJson, "tollLocality");
        this.tollLatitude = AppExtensions.JSONDouble(eventJson, "tollLatitude", 0);
        this.tollLongitude = AppExtensions.JSONDouble(eventJson, "tollLongitude", 0);
    }

    public float getBasePrice() {
        return this.basePrice;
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

    public String getTollState() {
        return this.tollState;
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
        // Null, an empty string and the literal text null all mean no flag; any other text, such
        // as Y, counts as flagged.
        return (str == null || str.equals("") || this.tollFlagged.equals("null")) ? false : true;
    }

    @Override
    public boolean equals(Object o) {
        // Two events with the same objectKey are equal even if their balance or post date differ.
        // Events that lack objectKey all share the empty default id, so they compare equal to each
        // other.
        return o == this || ((o instanceof PaidEvent) && ((PaidEvent) o).tollEventId.equals(this.tollEventId));
    }

    @Override
    public int hashCode() {
        // Hashes only the id, consistent with equals.
        return Objects.hashCode(this.tollEventId);
    }
}
