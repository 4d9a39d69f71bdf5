/*
 * Price for an axle count and tier, which toString renders as a display string.
 */
package com.miroza.network.response.toll;

import app.util.AppExtensions;

import java.text.DecimalFormat;

public class TollPrice {
    /**
     * Drops a trailing .0 and keeps at most one decimal, so 2.0 prints as 2 and 2.5 as 2.5.
     */
    private static final DecimalFormat TOLL_AXLES_FORMAT = new DecimalFormat("###.#");
    public final double axles;
    public Double amount;
    public String tier;

    private TollPrice() {
        this(0.0d, "", 0.0d);
    }

    public TollPrice(double axles, String tier, double amount) {
        this.axles = axles;
        this.tier = tier;
        this.amount = Double.valueOf(amount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Double d = this.amount;
        // A null amount maps to -1.0, so a null amount or an amount of exactly -1.0 gives an empty
        // string. Otherwise amount 5.0 with 2 axles gives the formatted price followed by (2
        // axles).
        if ((d != null ? d.doubleValue() : -1.0d) != -1.0d) {
            sb.append(AppExtensions.formatPrice(this.amount.doubleValue()));
            sb.append(" (");
            sb.append(TOLL_AXLES_FORMAT.format(this.axles));
            sb.append(" axles)");
        }
        return sb.toString();
    }
}
