/*
 * Holds one unsettled toll charge and carries it between server JSON, the Android Parcel format
 * and the screens that read its getters. The JSON constructor reads the flat fields directly.
 * parsePrices then fills basePrice and a map of PriceQuote objects keyed by quote type, and
 * setVehiclesInfo fills the vehicle list and display names. writeToParcel and the private Parcel
 * constructor must handle fields in exactly the same order, with the quote map sent as a count
 * followed by key/quote pairs. Equality and hashing use only historyId, so two events with the
 * same id are equal even if their prices differ.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.json.util.JsonUtils;
import app.data.parser.IdParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingEvent extends BaseTollEvent implements Parcelable {

    /**
     * Key inside the priceQuotes JSON object that holds the base price rather than a quote;
     * parsePrices reads it separately and leaves it out of the quote map.
     */
    private static final String BASE_PRICE = "basePrice";
    private final long incidentTime;
    private final String tollTimezone;
    private final String tollAuthority;
    private final String tollState;
    private String displayVehiclePlate;
    private String displayVehicleName;
    private String vehicleId;
    private String toll;
    private float basePrice;
    private final String historyId;
    /**
     * Quotes keyed by quote type, such as autoSettle or electToPay, which getPriceQuote_Total
     * looks up.
     */
    private HashMap<String, PriceQuote> priceQuotes = new HashMap<>();
    /**
     * Count recorded whenever the map is built; the Parcel constructor uses it as the number of
     * pairs to read, while writeToParcel writes the live map size.
     */
    private int priceQuotesSize;
    private List<String> selectedVehicles = new ArrayList<>();

    public final String tollLocality;
    public final double tollLatitude;
    public final double tollLongitude;

    /**
     * priceQuotes must not be null, because its size is read here.
     */
    public PendingEvent(float basePrice, long incidentTime, String displayVehiclePlate,
                        String displayVehicleName, String historyId, String toll,
                        String tollAuthority, String tollState, String tollTimeZoneText, String vehicleId,
                        List<String> selectedVehicles, HashMap<String, PriceQuote> priceQuotes,
                        String tollLocality, double tollLatitude, double tollLongitude) {

        this.basePrice = basePrice;
        this.incidentTime = incidentTime;
        this.displayVehiclePlate = displayVehiclePlate;
        this.displayVehicleName = displayVehicleName;
        this.historyId = historyId;
        this.toll = toll;
        this.tollAuthority = tollAuthority;
        this.tollState = tollState;
        tollTimezone = tollTimeZoneText;
        this.vehicleId = vehicleId;
        // Both the list and the map are stored as passed, so later changes the caller makes to
        // them show through this event.
        this.selectedVehicles = selectedVehicles;
        this.priceQuotes = priceQuotes;
        priceQuotesSize = priceQuotes.size();
        this.tollLocality = tollLocality;
        this.tollLatitude = tollLatitude;
        this.tollLongitude = tollLongitude;
    }

    /**
     * Builds the event from a server JSON object, passing 0 as the fallback for incidentDate and
     * the coordinates and America/Los_Angeles for tollTimeZone.
     */
    public PendingEvent(JSONObject jsonObject) {
        incidentTime = JsonUtils.getLong(jsonObject, "incidentDate", 0L);
        tollTimezone = JsonUtils.getStringOrDefault(jsonObject, "tollTimeZone", "America/Los_Angeles");
        tollAuthority = JsonUtils.getString(jsonObject, "tollAuthority");
        tollState = JsonUtils.getString(jsonObject, "tollState");
        toll = JsonUtils.getString(jsonObject, "tollName");
        historyId = JsonUtils.getString(jsonObject, "id");
        // If the priceQuotes object is absent, the JSONException is caught inside, so basePrice
        // stays 0 and priceQuotes stays the empty map from its field initializer.
        parsePrices(jsonObject);
        setVehiclesInfo(jsonObject);
        tollLocality = JsonUtils.getString(jsonObject, "tollLocality");
        tollLatitude = JsonUtils.getDouble(jsonObject, "tollLatitude", 0);
        tollLongitude = JsonUtils.getDouble(jsonObject, "tollLongitude", 0);
    }

    /**
     * Reads values in the order writeToParcel writes them; changing one side without the other
     * shifts every later value.
     */
    private PendingEvent(Parcel in) {
        incidentTime = in.readLong();
        tollTimezone = in.readString();
        displayVehiclePlate = in.readString();
        displayVehicleName = in.readString();
        vehicleId = in.readString();
        toll = in.readString();
        tollAuthority = in.readString();
        tollState = in.readString();
        historyId = in.readString();

        basePrice = in.readFloat();

        // The count written ahead of the pairs tells how many key/quote pairs follow.
        priceQuotesSize = in.readInt();
        priceQuotes = new HashMap<>();
        for (int i = 0; i < priceQuotesSize; ++i) {
            priceQuotes.put(in.readString(), in.readParcelable(PriceQuote.class.getClassLoader()));
        }

        // Fills the empty list created by the field initializer, which has already run before this
        // body.
        in.readStringList(selectedVehicles);

        tollLocality = in.readString();
        tollLatitude = in.readDouble();
        tollLongitude = in.readDouble();
    }

    /**
     * Android calls this to rebuild events from a Parcel and to make typed arrays of them.
     */
    public static final Creator<PendingEvent> CREATOR = new Creator<PendingEvent>() {
        @Override
        public PendingEvent createFromParcel(Parcel in) {
            return new PendingEvent(in);
        }

        @Override
        public PendingEvent[] newArray(int size) {
            return new PendingEvent[size];
        }
    };

    public double getAutoSettle_Total() {
        return getPriceQuote_Total("autoSettle");
    }

    /**
     * Scans the map for the matching key; a null type falls back to autoSettle, and a missing
     * quote gives 0.0, so callers cannot tell an absent quote from a zero total.
     */
    private double getPriceQuote_Total(String eventType) {
        if (eventType == null) eventType = "autoSettle";
        for (Map.Entry<String, PriceQuote> entry : priceQuotes.entrySet()) {
            if (entry.getKey().equals(eventType)) {
                return entry.getValue().getTotalPrice();
            }
        }
        return 0.0;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public double getElectToPay_Total() {
        return getPriceQuote_Total("electToPay");
    }

    public String getHistoryId() {
        return historyId;
    }

    public Map<String, PriceQuote> getPriceQuotes() {
        return priceQuotes;
    }

    public List<String> getSelectedVehicles() {
        return selectedVehicles;
    }

    public String getToll() {
        return toll;
    }

    public void setToll(String toll) {
        this.toll = toll;
    }

    public String getTollAuthority() {
        return tollAuthority;
    }

    public String getTollState() {
        return tollState;
    }

    public long getTollIncidentDate() {
        return incidentTime;
    }

    public String getTollTimeZoneText() {
        return tollTimezone;
    }

    /**
     * Builds a new TimeZone from the stored id on each call; TimeZone.getTimeZone returns GMT for
     * an id it does not recognise.
     */
    public TimeZone getTollTimeZone() {
        return TimeZone.getTimeZone(tollTimezone);
    }

    public boolean hasVehicles() {
        return !selectedVehicles.isEmpty();
    }

    /**
     * Works on the nested priceQuotes object, reading basePrice as text so that "null" (also the
     * fallback passed for a missing key) becomes 0.0f; every other key is parsed as a PriceQuote.
     */
    private void parsePrices(JSONObject jsonObject) {
        try {
            jsonObject = jsonObject.getJSONObject("priceQuotes");
            String basePriceString = JsonUtils.getStringOrDefault(jsonObject, BASE_PRICE, "null");
            basePrice = basePriceString.equals("null") ? 0.0f : Float.valueOf(basePriceString);

            // The new map replaces the initial one. For keys basePrice, autoSettle and electToPay
            // it ends with 2 entries and priceQuotesSize 2; if a quote fails partway, the quotes
            // read so far stay in the map and priceQuotesSize keeps its old value.
            priceQuotes = new HashMap<>();
            for(Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
                String key = iter.next();
                if(!key.equals(BASE_PRICE)) {
                    PriceQuote priceQuote = new PriceQuote(jsonObject.getJSONObject(key));
                    priceQuotes.put(key, priceQuote);
                }
            }
            priceQuotesSize = priceQuotes.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the initial empty selectedVehicles list with the one JsonUtils builds using
     * IdParser.
     */
    private void setVehiclesInfo(JSONObject jsonObject) {
        selectedVehicles = JsonUtils.getList(jsonObject, "selectedVehicles", IdParser.instance);
        displayVehiclePlate = JsonUtils.getString(jsonObject, "displayVehiclePlate");
        displayVehicleName = JsonUtils.getString(jsonObject, "displayVehicleName");
    }

    @Deprecated
    public void setVehicleId(String id) {
        vehicleId = id;
    }

    public String getDisplayVehiclePlate() {
        return displayVehiclePlate;
    }

    public void setDisplayVehiclePlate(String licensePlate) {
        displayVehiclePlate = licensePlate;
    }

    public String getDisplayVehicleName() {
        return displayVehicleName;
    }

    public void setDisplayVehicleName(String vehicleName) {
        displayVehicleName = vehicleName;
    }

    /**
     * Joins with a single space; a null locality or state appears as the text "null", e.g. "null
     * CA".
     */
    public String getCityWithState() {
        return tollLocality + " " + tollState;
    }

    @Override
    public boolean equals(Object o) {
        // Uses only historyId, matching hashCode.
        return o == this || o instanceof PendingEvent && ((PendingEvent) o).historyId.equals(historyId);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(historyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's read order field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(incidentTime);
        dest.writeString(tollTimezone);
        dest.writeString(displayVehiclePlate);
        dest.writeString(displayVehicleName);
        dest.writeString(vehicleId);
        dest.writeString(toll);
        dest.writeString(tollAuthority);
        dest.writeString(tollState);
        dest.writeString(historyId);

        dest.writeFloat(basePrice);

        // Uses the live map size, so the count always equals the number of pairs the loop below
        // writes.
        dest.writeInt(priceQuotes.size());

        for (Map.Entry<String, PriceQuote> pair : priceQuotes.entrySet()) {
            dest.writeString(pair.getKey());
            dest.writeParcelable(pair.getValue(), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }

        dest.writeStringList(selectedVehicles);

        dest.writeString(tollLocality);
        dest.writeDouble(tollLatitude);
        dest.writeDouble(tollLongitude);

    }
}
