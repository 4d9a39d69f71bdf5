package com.miroza.network.response.toll.event.settled;

import j.i.c.x.n;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import x.a.b;
import x.a.c;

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
    private Map<String, Float> priceModifiers;

    /**
     * Identity comes from the objectKey entry, stored as tollEventId. equals and hashCode use only
     * that id, unlike the base class.
     */
    public PaidEvent(c eventJson) {
        super(eventJson);
        this.tollEventId = n.i(eventJson, "objectKey", "");
        this.tollFlagged = n.i(eventJson, "tollFlagged", "");
        this.tollIncidentDate = n.g(eventJson, "tollIncidentDate", 0L);
        this.tollIncidentDateTz = n.i(eventJson, "tollIncidentDateTz", "America/Los_Angeles");
        this.tollName = n.i(eventJson, "tollName", "");
        this.tollAuthority = n.i(eventJson, "tollAuthority", "");
        this.tollState = n.i(eventJson, "tollState", "");
        this.tollType = n.i(eventJson, "tollType", "");
        this.tollVehicle = n.i(eventJson, "tollVehicle", "");
        try {
            // Without the breakdown key, totalPrice and basePrice stay 0 and priceModifiers stays
            // null, so callers must handle a null map.
            if (eventJson.nameValuePairs.containsKey(TOLL_PRICE_BREAKDOWN)) {
                c tollEventBreakDownJson = eventJson.getJSONObject(TOLL_PRICE_BREAKDOWN);
                this.totalPrice = n.e(tollEventBreakDownJson, TOTAL_PRICE, 0.0F);
                this.basePrice = n.e(tollEventBreakDownJson, BASE_PRICE, 0.0F);
                // The map is created before the nested object is read, so a failure below leaves
                // an empty or partial map rather than null.
                this.priceModifiers = new HashMap<>();
                c priceModifiersJson = tollEventBreakDownJson.getJSONObject(PRICE_MODIFIERS);
                Iterator<String> keys = priceModifiersJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.priceModifiers.put(key, Float.valueOf(n.e(priceModifiersJson, key, 0.0F)));
                }
            }
        } catch (b e) {
            e.printStackTrace();
        }
        // These reads come after the try block, so the final fields are always assigned even when
        // the breakdown cannot be read.
        this.tollLocality = n.h(eventJson, "tollLocality");
        this.tollLatitude = n.d(eventJson, "tollLatitude", 0);
        this.tollLongitude = n.d(eventJson, "tollLongitude", 0);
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

    /**
     * Returns false for null, an empty string or the literal text "null"; any other value counts
     * as a flag.
     */
    public boolean hasFlag() {
        String str = this.tollFlagged;
        return (str == null || str.equals("") || this.tollFlagged.equals("null")) ? false : true;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || ((o instanceof PaidEvent) && ((PaidEvent) o).tollEventId.equals(this.tollEventId));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.tollEventId);
    }
}
