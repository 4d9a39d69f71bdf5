/*
 * Reads the account fields shared by account and dashboard responses from a JSONObject into model
 * objects. Subclasses implement parse from DataParser and call the three final helpers on one
 * parsed object; the helpers share only the key and default constants declared at the bottom. Each
 * field except accountId is read through AppExtensions with a fallback value.
 */
package app.data.parser.user;

import app.util.AppExtensions;
import app.data.parser.DataParser;

import com.miroza.data.model.user.UserAccountInfoResponse;
import com.miroza.data.model.user.UserAccountInfoResponse.BalanceRechargingInfo;
import com.miroza.data.model.user.UserAccountInfoResponse.UserInfo;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * R lets a subclass return a richer response type, as DashboardParser does with DashboardResponse.
 */
public abstract class UserAccountParserBase<R extends UserAccountInfoResponse> implements DataParser<String, R> {

    /**
     * Passes nine values in constructor order, with fallbacks: default 30, max 50, min 10, fee
     * amount 0.4, fee percent 0, fee kind "flat", threshold 2, pending activation period 24 and
     * desired recharge 0.
     */
    public final BalanceRechargingInfo parseBalanceRecharging(JSONObject userAccount) {
        return new BalanceRechargingInfo(
                AppExtensions.JSONFloat(userAccount, ReplenishAmountDefault, REPLENISH_DEFAULT),
                AppExtensions.JSONFloat(userAccount, ReplenishAmountMax, REPLENISH_MAX),
                AppExtensions.JSONFloat(userAccount, ReplenishAmountMin, REPLENISH_MIN),
                AppExtensions.JSONFloat(userAccount, replenishFeeAmount, 0.4f),
                AppExtensions.JSONFloat(userAccount, replenishFeePercent, 0.0f),
                AppExtensions.JSONStringWithDefault(userAccount, replenishFeeKind, "flat"),
                AppExtensions.JSONFloat(userAccount, ReplenishThreshold, REPLENISH_THRESHOLD),
                AppExtensions.JSONInt(userAccount, PendingActivationPeriod, PENDING_ACTIVATION_PERIOD),
                AppExtensions.JSONFloat(userAccount, desiredRechargeAmount, 0.0f));
    }

    public final Map<String, List<String>> parseSupportedRegions(JSONObject userAccount) {
        try {
            // This checks that the key exists with a non-null value. A JSON null value is treated
            // as absent.
            if (userAccount.has(SupportedRegions) && !userAccount.isNull(SupportedRegions)) {
                Map<String, List<String>> supportedRegions = new HashMap<>();

                JSONObject response = userAccount.getJSONObject(SupportedRegions);
                for (Iterator<String> it = response.keys(); it.hasNext(); ) {
                    String key = it.next();
                    List<String> values = new ArrayList<>();

                    // A region whose value is not an array still gets an entry, mapped to an empty
                    // list; for example {"A":["x","y"],"B":"z"} gives A=[x,y] and B=[].
                    if (response.get(key) instanceof JSONArray) {
                        JSONArray valuesArray = response.getJSONArray(key);
                        for (int i = 0; i < valuesArray.length(); i++) {
                            String value = valuesArray.getString(i);
                            values.add(value);
                        }
                    }
                    // Keys are unique within a JSONObject, so this put never overwrites an earlier
                    // region.
                    supportedRegions.put(key, values);
                }
                return supportedRegions;
            } else {
                // An absent or JSON-null supportedRegions gives null, not an empty map, so callers
                // must handle null.
                return null;
            }
        } catch (JSONException e) {
            // A JSONException, such as supportedRegions not being an object, is printed and
            // rethrown unchecked, so it escapes the JSONException handlers in the subclasses.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Only accountId is read with getString, so its absence throws JSONException; the other twelve
     * fields fall back to "", 0, 0.0 or false.
     */
    public final UserInfo parseUserInfo(JSONObject userAccount) throws JSONException {

        return new UserInfo(
                userAccount.getString(AccountId),
                AppExtensions.JSONStringWithDefault(userAccount, AccountState, ""),
                AppExtensions.JSONStringWithDefault(userAccount, Email, ""),
                AppExtensions.JSONStringWithDefault(userAccount, FirstName, ""),
                AppExtensions.JSONStringWithDefault(userAccount, LastName, ""),
                AppExtensions.JSONStringWithDefault(userAccount, PriceTier, ""),
                AppExtensions.JSONStringWithDefault(userAccount, ShareCode, ""),
                AppExtensions.JSONFloat(userAccount, UserBalance, 0.0f),
                AppExtensions.JSONStringWithDefault(userAccount, Id, ""),
                AppExtensions.JSONBoolean(userAccount, HasNativePassword, false),
                AppExtensions.JSONStringWithDefault(userAccount, transponderOrderCost, ""),
                AppExtensions.JSONInt(userAccount, NumNewNotifications, 0),
                AppExtensions.JSONStringWithDefault(userAccount, DefaultPaymentMethod, ""));
    }

    private static final String
            AccountState = "accountState",
            DefaultPaymentMethod = "defaultPaymentMethod",
            SupportedRegions = "supportedRegions",
            AccountId = "accountId",
            Email = "email",
            FirstName = "firstName",
            LastName = "lastName",
            PriceTier = "priceTier",
            ShareCode = "shareCode",
            UserBalance = "userBalance",
            Id = "id",
            HasNativePassword = "hasNativePassword",
            transponderOrderCost = "transponderOrderCost",
            NumNewNotifications = "numNewNotifications",
            ReplenishAmountDefault = "replenishAmountDefault",
            ReplenishAmountMax = "replenishAmountMax",
            ReplenishAmountMin = "replenishAmountMin",
            replenishFeeAmount = "replenishFeeAmount",
            replenishFeePercent = "replenishFeePercent",
            replenishFeeKind = "replenishFeeKind",
            ReplenishThreshold = "replenishThreshold",
            PendingActivationPeriod = "pendingActivationPeriod",
            desiredRechargeAmount = "desiredRechargeAmount";

    /**
     * Fallbacks for the recharge amounts and threshold in parseBalanceRecharging.
     */
    private static final float
            REPLENISH_DEFAULT = 30.0f,
            REPLENISH_MAX = 50.0f,
            REPLENISH_MIN = 10.0f,
            REPLENISH_THRESHOLD = 2.0f;

    /**
     * Fallback for pendingActivationPeriod, which parseBalanceRecharging reads as an int.
     */
    private static final int PENDING_ACTIVATION_PERIOD = 24;
}
