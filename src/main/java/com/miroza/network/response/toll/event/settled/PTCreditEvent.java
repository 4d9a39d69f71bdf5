package com.miroza.network.response.toll.event.settled;

import j.i.c.x.n;

import x.a.c;

/**
 * creditAmount is not part of equality; two credits with the same date and balance compare equal.
 */
public class PTCreditEvent extends BaseSettledEvent {
    private double creditAmount;

    public PTCreditEvent(c eventJson) {
        super(eventJson);
        this.creditAmount = n.d(eventJson, "creditAmount", 0);
    }

    public double getCreditAmount() {
        return this.creditAmount;
    }
}
