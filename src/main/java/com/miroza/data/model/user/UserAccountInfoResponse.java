/*
 * Immutable account snapshot with three parts: the user's profile, the balance recharging settings
 * and a map of supported regions. Each part is set once in a constructor and exposed as a public
 * final field. The nested types only hold values and run no logic.
 */
package com.miroza.data.model.user;

import java.util.List;
import java.util.Map;

public class UserAccountInfoResponse {
    public final BalanceRechargingInfo balanceRechargingInfo;
    /**
     * Maps each string key to a list of strings and is stored as passed in.
     */
    public final Map<String, List<String>> supportedRegions;
    public final UserInfo userInfo;

    public UserAccountInfoResponse(UserInfo userInfo, BalanceRechargingInfo balanceRechargingInfo, Map<String, List<String>> supportedRegions) {
        this.userInfo = userInfo;
        this.balanceRechargingInfo = balanceRechargingInfo;
        this.supportedRegions = supportedRegions;
    }

    public static class UserInfo {
        public final String accountId;
        public final String accountState;
        public final String defaultPaymentMethod;
        public final String email;
        public final String firstName;
        public final String id;
        public final String lastName;
        public final int newNotificationsCount;
        public final boolean nativePassSet;
        public final String priceTier;
        public final String shareCode;
        public final String zalreLorShippingPrice;
        /**
         * Stored as a float, while the other profile values are strings, an int or a boolean.
         */
        public final float userBalance;

        /**
         * Parameter order differs from field order, so match arguments by name.
         * newNotificationsCount is a boxed Integer that is unboxed below, so it must not be null
         * or construction throws NullPointerException.
         */
        public UserInfo(String accountId, String accountState, String email, String firstName, String lastName, String priceTier, String shareCode, float userBalance, String id, boolean nativePassSet, String zalreLorShippingPrice, Integer newNotificationsCount, String defaultPaymentMethod) {
            this.accountId = accountId;
            this.accountState = accountState;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.priceTier = priceTier;
            this.shareCode = shareCode;
            this.userBalance = userBalance;
            this.id = id;
            this.nativePassSet = nativePassSet;
            this.zalreLorShippingPrice = zalreLorShippingPrice;
            this.newNotificationsCount = newNotificationsCount.intValue();
            this.defaultPaymentMethod = defaultPaymentMethod;
        }
    }

    /**
     * Holds the recharge limits, fee settings and threshold; every amount is a float and
     * pendingActivationPeriod is the only int.
     */
    public static class BalanceRechargingInfo {
        public final float desiredRechargeAmount;
        public final int pendingActivationPeriod;
        public final float replenishAmountDefault;
        public final float replenishAmountMax;
        public final float replenishAmountMin;
        public final float replenishFeeAmount;
        public final String replenishFeeKind;
        public final float replenishFeePercent;
        public final float replenishThreshold;

        /**
         * Arguments run default, max, min, fee amount, fee percent, fee kind, threshold,
         * activation period, then desired amount. Swapping two adjacent float arguments would
         * still compile, so keep this order.
         */
        public BalanceRechargingInfo(float replenishAmountDefault, float replenishAmountMax, float replenishAmountMin, float replenishFeeAmount, float replenishFeePercent, String replenishFeeKind, float replenishThreshold, int pendingActivationPeriod, float desiredRechargeAmount) {
            this.replenishAmountDefault = replenishAmountDefault;
            this.replenishAmountMax = replenishAmountMax;
            this.replenishAmountMin = replenishAmountMin;
            this.replenishFeeAmount = replenishFeeAmount;
            this.replenishFeePercent = replenishFeePercent;
            this.replenishFeeKind = replenishFeeKind;
            this.replenishThreshold = replenishThreshold;
            this.pendingActivationPeriod = pendingActivationPeriod;
            this.desiredRechargeAmount = desiredRechargeAmount;
        }
    }
}
