/*
 * Settled refund event holding the balance increment and the credited refund amount. It is built
 * either from values or from JSON with 0 defaults.
 */
package com.miroza.network.response.toll.event.settled;

import app.util.AppExtensions;

import java.util.Objects;

import org.json.JSONObject;

public class RefundEvent extends BaseSettledEvent {
    private static final String BALANCE_INCREMENT = "balanceIncrement";
    private static final String REFUND_AMOUNT_CREDITED = "refundAmountCredited";
    private final double balanceIncrement;
    private final double refundAmountCredited;

    /**
     * Builds from values directly without any JSON, passing post date and balance to the base.
     */
    public RefundEvent(long postDate, float balanceResult, double balanceIncrement, double refundAmountCredited) {
        super(postDate, balanceResult);
        this.balanceIncrement = balanceIncrement;
        this.refundAmountCredited = refundAmountCredited;
    }

    public RefundEvent(JSONObject eventJson) {
        super(eventJson);
        this.balanceIncrement = AppExtensions.JSONDouble(eventJson, BALANCE_INCREMENT, 0);
        this.refundAmountCredited = AppExtensions.JSONDouble(eventJson, REFUND_AMOUNT_CREDITED, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires both objects to be RefundEvent and equal as base events, then compares the two
        // amounts with Double.compare.
        if (!(o instanceof RefundEvent) || !super.equals(o)) {
            return false;
        }
        RefundEvent that = (RefundEvent) o;
        return Double.compare(that.balanceIncrement, this.balanceIncrement) == 0 && Double.compare(that.refundAmountCredited, this.refundAmountCredited) == 0;
    }

    public double getBalanceIncrement() {
        return this.balanceIncrement;
    }

    public double getRefundAmount() {
        return this.refundAmountCredited;
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with both amounts, so equal refunds hash alike.
        return Objects.hash(Integer.valueOf(super.hashCode()), Double.valueOf(this.balanceIncrement), Double.valueOf(this.refundAmountCredited));
    }
}
