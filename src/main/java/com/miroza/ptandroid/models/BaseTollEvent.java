/*
 * Holds the shared key names for toll event data, a default time zone name and payment-category
 * strings, plus a check for the paid category.
 */
package com.miroza.ptandroid.models;

public class BaseTollEvent {
    public static final String HISTORY_ID = "id";
    public static final String INCIDENT_DATE = "incidentDate";

    public static final String TOLL_NAME = "tollName";
    public static final String TOLL_STATE = "tollState";
    public static final String TOLL_AUTHORITY = "tollAuthority";
    public static final String TOLL_TIME_ZONE = "tollTimeZone";

    public static final String DEFAULT_TIME_ZONE = "America/Los_Angeles";

    public static final String PRICE_QUOTES = "priceQuotes";

    public static final String CATEGORY_PAID = "Paid";
    public static final String REASON_FOR_DECLINE_PASSENGER = "passenger";

    public static final String DISPLAY_VEHICLE_NAME = "displayVehicleName";
    public static final String DISPLAY_VEHICLE_PLATE = "displayVehiclePlate";

    /**
     * The match is exact and case-sensitive, so "paid" or null gives false.
     */
    public static boolean isPaid(String paymentCategory) {
        return CATEGORY_PAID.equals(paymentCategory);
    }
}
