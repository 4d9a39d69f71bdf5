/*
 * Settled balance recharge event parsed from JSON: type, amount charged, card last four digits and
 * card type, fee and its label, and balance increment, each with a default. It keeps the base
 * class equality on post date and balance.
 */
package com.miroza.network.response.toll.event.settled;

import app.util.AppExtensions;

import org.json.JSONObject;

public class RechargeEvent extends BaseSettledEvent {
    private double balanceIncrement;
    private String rechargeCardLast4;
    private String rechargeCardType;
    private double rechargeFee;
    private String rechargeFeeLabel;
    private double rechargeAmountCharged;
    private String type;

    public RechargeEvent(JSONObject eventJson) {
        super(eventJson);
        this.type = AppExtensions.JSONStringWithDefault(eventJson, "type", "");
        this.rechargeAmountCharged = AppExtensions.JSONDouble(eventJson, "rechargeAmountCharged", 0);
        this.rechargeCardLast4 = AppExtensions.JSONStringWithDefault(eventJson, "rechargeCardLast4", "");
        this.rechargeCardType = AppExtensions.JSONStringWithDefault(eventJson, "rechargeCardType", "");
        // Fee and increment are read as floats and widened to double, so 0.1 becomes about
        // 0.10000000149. The amount charged is read as a double and keeps full precision.
        this.rechargeFee = AppExtensions.JSONFloat(eventJson, "rechargeFee", 0.0F);
        // The label defaults to Recharge Fee when the key is absent.
        this.rechargeFeeLabel = AppExtensions.JSONStringWithDefault(eventJson, "rechargeFeeLabel", "Recharge Fee");
        this.balanceIncrement = AppExtensions.JSONFloat(eventJson, "balanceIncrement", 0.0F);
    }

    public double getBalanceIncrement() {
        return this.balanceIncrement;
    }

    public double getRechargeAmountCharged() {
        return this.rechargeAmountCharged;
    }

    public String getRechargeCardLast4() {
        return this.rechargeCardLast4;
    }

    public String getRechargeCardType() {
        return this.rechargeCardType;
    }

    public double getRechargeFee() {
        return this.rechargeFee;
    }

    public String getRechargeFeeLabel() {
        return this.rechargeFeeLabel;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Type is the only field that can change after parsing.
     */
    public void setType(String type) {
        this.type = type;
    }
}
