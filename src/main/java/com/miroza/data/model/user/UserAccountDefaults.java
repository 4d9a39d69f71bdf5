/*
 * Shared string and int constants for account state, user type and balance replenishment. The
 * default replenish mode has the same value as the flat mode, and the default replenish amount is
 * 30.
 */
package com.miroza.data.model.user;

public interface UserAccountDefaults {
    public static final String ACCOUNT_ACTIVE = "ACCOUNT_ACTIVE";
    public static final String ACCOUNT_DEACTIVATED = "ACCOUNT_DEACTIVATED";
    public static final String ACCOUNT_NEVER_ACTIVATED = "ACCOUNT_NEVER_ACTIVATED";
    public static final String REPLENISH_MODE_DEFAULT = "flat";
    public static final String USER_TYPE = "userType";
    public static final String VERIFIED_USER_TYPE = "user";
    public static final String REPLENISH_FLAT = "flat";
    public static final int RECHARGE_AMOUNT_UNSPECIFIED = 0;
    public static final String REPLENISH_PERCENT = "percent";
    public static final int REPLENISH_AMOUNT_DEFAULT = 30;
}
