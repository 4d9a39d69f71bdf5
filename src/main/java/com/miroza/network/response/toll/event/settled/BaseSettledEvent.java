/*
 * Common base for settled account events, holding a post time and the balance after the event.
 * Subclasses call the JSON constructor, which reads postDate and balanceResult with 0 defaults,
 * and then parse their own keys. Equality and hashing use both values.
 */
package com.miroza.network.response.toll.event.settled;

import app.util.AppExtensions;

import java.util.Objects;

import org.json.JSONObject;

public abstract class BaseSettledEvent {
    private static final String BALANCE_RESULT = "balanceResult";
    private static final String POST_DATE = "postDate";
    private final long postDate;
    /**
     * Read from the balanceResult key.
     */
    private final float rollingBalance;

    public BaseSettledEvent(long postDate, float balanceResult) {
        this.postDate = postDate;
        this.rollingBalance = balanceResult;
    }

    public BaseSettledEvent(JSONObject eventJson) {
        this(AppExtensions.JSONLong(eventJson, POST_DATE, 0L), AppExtensions.JSONFloat(eventJson, BALANCE_RESULT, 0.0F));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseSettledEvent)) {
            return false;
        }
        BaseSettledEvent that = (BaseSettledEvent) o;
        // Float.compare makes NaN equal to itself and separates 0.0 from -0.0, which matches
        // hashCode.
        return this.postDate == that.postDate && Float.compare(that.rollingBalance, this.rollingBalance) == 0;
    }

    public long getPostDate() {
        return this.postDate;
    }

    public float getRollingBalance() {
        return this.rollingBalance;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Long.valueOf(this.postDate), Float.valueOf(this.rollingBalance));
    }
}
