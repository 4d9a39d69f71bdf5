/*
 * Settled event carrying a credit amount, read from creditAmount with a 0 default after the base
 * fields.
 */
package com.miroza.network.response.toll.event.settled;

import app.util.AppExtensions;

import org.json.JSONObject;

public class PTCreditEvent extends BaseSettledEvent {
    private double creditAmount;

    public PTCreditEvent(JSONObject eventJson) {
        super(eventJson);
        this.creditAmount = AppExtensions.JSONDouble(eventJson, "creditAmount", 0);
    }

    public double getCreditAmount() {
        return this.creditAmount;
    }
}
