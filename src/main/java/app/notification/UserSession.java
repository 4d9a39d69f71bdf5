package app.notification;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.miroza.data.model.user.UserAccountInfoResponse;
import com.miroza.ptandroid.LandingScreen;
import com.miroza.ptandroid.MiroZaApp;
import com.miroza.ptandroid.models.UserCard;
import com.miroza.ptandroid.models.Vehicle;

import app.account.payment.CardChangeListener;
import app.data.parser.user.UserAccountParser;
import app.data.parser.user.UserAccountParserBase;
import app.request.UsStateUtil;
import app.v1.useraccount.UserProfileStore;

import j.i.c.x.n;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The single enum constant makes this the one process-wide session. Its fields are public and are
 * also changed from outside, for example providerIds by ZalreLorListener.
 */
public enum UserSession {
    Instance;

    public final MutableLiveData<List<Vehicle>> vehiclesLiveData = new MutableLiveData<>();
    public final MutableLiveData<Float> balanceLiveData = new MutableLiveData<>();

    public List<Vehicle> vehicles;
    public List<UserCard> userCards;
    public Map<String, List<String>> supportedRegions;
    public Map<String, String> providerIds = new HashMap<>();
    public int pendingCount;
    public final FareServiceLocator zalreLorHolder = new FareServiceLocator();
    public List<CardChangeListener> sessionListeners = new ArrayList<>();
    UserSession() {}

    /**
     * Prefers "user" over "tentativeUser" when both are present. A missing key or a JSON failure
     * becomes an unchecked IllegalArgumentException, so callers that catch only JSONException let
     * it through.
     */
    public static JSONObject extractUser(JSONObject response) {
        try {
            if (response.has("user"))
                return response.getJSONObject("user");
            else if (response.has("tentativeUser"))
                return response.getJSONObject("tentativeUser");
            else
                throw new IllegalArgumentException("response does not contain user information");
        } catch (JSONException e) {
            n.R1(e);
            throw new IllegalArgumentException("error while obtaining user information from response");
        }
    }

    public String getSessionToken() {
        return n.X0("session", "");
    }

    /**
     * Lazily creates an empty list so callers can iterate without null checks. The returned list
     * is the live field, so edits to it change the session.
     */
    public List<Vehicle> getVehicles() {
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        return vehicles;
    }

    /**
     * Reads the field directly, so it never allocates. Null entries are skipped.
     */
    public boolean hasActiveVehicle() {
        if (vehicles != null) {
            for (Vehicle vehicle : vehicles) {
                if (vehicle != null && vehicle.isActive())
                    return true;
            }
        }
        return false;
    }

    /**
     * Logged in means a non-empty "session" value. Verification is tracked separately under
     * "verified".
     */
    public boolean isLoggedIn() {
        return !n.X0("session", "").equals("");
    }

    public boolean isVerified() {
        return n.C0("verified", false);
    }

    /**
     * No regions loaded or an unknown state gives false. An empty list accepts the whole state.
     * Otherwise "sublocality" must match exactly. supportedRegions stays null until
     * applyAccountInfo or clearSession sets it.
     */
    public boolean isServiceAvailable() {
        final String judStateCode = UsStateUtil.getStateCode(Instance.getState());
        if (supportedRegions == null)
            return false;
        final List<String> subLocalities = supportedRegions.get(judStateCode);
        if (subLocalities == null) {
            return false;
        } else if (subLocalities.size() == 0) {
            // an empty list means the whole region is supported
            return true;
        } else {
            return subLocalities.contains(n.X0("sublocality", ""));
        }
    }

    public boolean isAccountNeverActivated() {
        return "ACCOUNT_NEVER_ACTIVATED".equals(getAccountState());
    }

    /**
     * LiveData.setValue must run on the main thread, unlike postValue, so callers of this method
     * and of stopTowing must be on it.
     */
    public void postVehicles() {
        vehiclesLiveData.setValue(vehicles);
    }

    /**
     * Holds at most three entries under keys "0", "1" and "2", newest first, as written by
     * addRecentSearch. Empty and literal "null" entries are dropped. Malformed JSON yields an
     * empty list.
     */
    public ArrayList<String> getRecentSearches() {
        String searchListString = n.X0("RecentSearchObject", null);
        ArrayList<String> searchList = new ArrayList<>();
        if (searchListString != null) {
            try {
                JSONObject searchListObject = new JSONObject(searchListString);
                String item1 = n.i(searchListObject, "0", "");
                if (!item1.equals("") && !item1.equals("null")) {
                    searchList.add(item1);
                }
                String item2 = n.i(searchListObject, "1", "");
                if (!item2.equals("") && !item2.equals("null")) {
                    searchList.add(item2);
                }
                String item3 = n.i(searchListObject, "2", "");
                if (!item3.equals("") && !item3.equals("null")) {
                    searchList.add(item3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return searchList;
    }

    /**
     * The side effects run before the state is written: "never activated" sets "newUser", and
     * "deactivated" clears the current vehicle id.
     */
    public void setAccountState(String accountState) {
        if ("ACCOUNT_NEVER_ACTIVATED".equals(accountState)) {
            n.C2("newUser", true);
        } else if ("ACCOUNT_DEACTIVATED".equals(accountState)) {
            n.F2("currentVehicleId", null);
        }
        n.F2("account_state", accountState);
    }

    /**
     * Listeners are notified synchronously even when the token is unchanged. A listener that adds
     * to or removes from sessionListeners during the callback makes the loop throw
     * ConcurrentModificationException.
     */
    public void setToken(String token) {
        n.F2("token", token);
        for(CardChangeListener listener : sessionListeners) {
            listener.onCardChanged(token);
        }
    }

    /**
     * A null vehicle clears the current vehicle id.
     */
    public void setCurrentVehicle(Vehicle vehicle) {
        n.F2("currentVehicleId", vehicle != null ? vehicle.vehicleId : null);
    }

    /**
     * accountInfo and both nested objects must be non-null. The balance uses postValue, so this
     * may run off the main thread. The cast below throws unless fareService's value is a
     * UserProfileStore. An empty default payment method keeps the previous token.
     */
    public void applyAccountInfo(final UserAccountInfoResponse accountInfo) {
        final UserAccountInfoResponse.BalanceRechargingInfo balanceInfo = accountInfo.balanceRechargingInfo;

        n.D2("replenishAmountDefault", balanceInfo.replenishAmountDefault);
        n.D2("replenishAmountMax", balanceInfo.replenishAmountMax);
        n.D2("replenishAmountMin", balanceInfo.replenishAmountMin);
        n.D2("replenishFeeAmount", balanceInfo.replenishFeeAmount);
        n.D2("replenishFeePercent", balanceInfo.replenishFeePercent);
        n.F2("replenishFeeKind", balanceInfo.replenishFeeKind);
        n.D2("replenishThreshold", balanceInfo.replenishThreshold);
        n.E2("pendingActivationPeriod", balanceInfo.pendingActivationPeriod);
        n.D2("desiredRechargeAmount", balanceInfo.desiredRechargeAmount);

        final UserAccountInfoResponse.UserInfo userInfo = accountInfo.userInfo;
        setAccountState(userInfo.accountState);
        n.F2("email", userInfo.email);
        n.F2("firstName", userInfo.firstName);
        n.F2("lastName", userInfo.lastName);
        n.F2("priceTier", userInfo.priceTier);
        n.F2("shareCode", userInfo.shareCode);
        float balance = userInfo.userBalance;
        n.D2("userbalance", balance);
        balanceLiveData.postValue(balance);
        n.F2("userId", userInfo.id);
        n.C2("ptunps", userInfo.nativePassSet);
        pendingCount = 0;
        ((UserProfileStore) zalreLorHolder.fareService.getValue()).setFirstName(userInfo.zalreLorShippingPrice);
        supportedRegions = accountInfo.supportedRegions;

        if (userInfo.defaultPaymentMethod != null && !userInfo.defaultPaymentMethod.isEmpty()) {
            setToken(userInfo.defaultPaymentMethod);
        }
    }

    /**
     * Builds the typed response from one JSON object with the three parsers, then applies it the
     * same way as an API response.
     */
    public void parseAccountInfo(final JSONObject jsonResponse) {
        UserAccountParserBase<UserAccountInfoResponse> parser = new UserAccountParser();
        final UserAccountInfoResponse.UserInfo userInfo = parser.parseUserInfo(jsonResponse);
        final UserAccountInfoResponse.BalanceRechargingInfo balanceInfo = parser.parseBalanceRecharging(jsonResponse);
        final Map<String, List<String>> supportedRegions = parser.parseSupportedRegions(jsonResponse);
        applyAccountInfo(new UserAccountInfoResponse(userInfo, balanceInfo, supportedRegions));
    }


    /**
     * Replaces every entry whose vehicleId matches. It never adds a vehicle, and it does nothing
     * when the list is null or no id matches. Entries and their ids must be non-null.
     */
    public final void replaceVehicle(Vehicle vehicle) {
        if(vehicles != null) {
            for(int index = 0; index < vehicles.size(); index++) {
                if(vehicles.get(index).vehicleId.equals(vehicle.vehicleId)) {
                    vehicles.set(index, vehicle);
                }
            }
        }
    }

    /**
     * Moves an existing entry to the front instead of duplicating it, and keeps at most three. For
     * example [a,b,c] plus d gives [d,a,b], and [a,b,c] plus b gives [b,a,c].
     */
    public void addRecentSearch(String search) {
        ArrayList<String> searches = getRecentSearches();
        searches.remove(search);
        searches.add(0, search);
        if (searches.size() > 3)
            searches.remove(3);
        JSONObject searchListObject;
        try {
            searchListObject = new JSONObject();
            for (int i = 0; i < searches.size(); i++) {
                searchListObject.put(String.valueOf(i), searches.get(i));
            }
            n.F2("RecentSearchObject", searchListObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every entry in the app preferences, not just a few keys. userCards is nulled, but the
     * other collections become empty, so isServiceAvailable returns false afterwards. LiveData
     * values and sessionListeners are left as they are.
     */
    public void clearSession() {
        MiroZaApp.instance.getPreferences().edit().clear().apply();
        vehicles = new ArrayList<>();
        userCards = null;
        providerIds = new HashMap<>();
        supportedRegions = new HashMap<>();
        pendingCount = 0;
    }

    /**
     * The towing vehicle is looked up from the old towingVehicleId, so that lookup must stay
     * before the id is blanked. Both vehicles are swapped into the list before one post.
     */
    public void stopTowing(Vehicle vehicle) {
        vehicle.towEnabled = false;
        Vehicle sourceVehicle = n.V2(vehicle.towingVehicleId, Instance.getVehicles());
        vehicle.towingVehicleId = "";
        vehicle.towingImageAsBytes = new byte[0];
        Vehicle.saveVehicleDB(vehicle);
        replaceVehicle(vehicle);
        if(sourceVehicle != null) {
            sourceVehicle.isTowing = false;
            replaceVehicle(sourceVehicle);
        }
        postVehicles();
    }

    public String getAccountState() {
        return n.X0("account_state", "");
    }

    /**
     * Returns the card whose token equals the current token. Returns null when no card matches or
     * no cards are loaded.
     */
    public UserCard getCurrentCard() {
        String currentToken = getToken();

        if (userCards != null && !userCards.isEmpty()) {
            UserCard result = null;
            for (UserCard card : userCards) {
                if (card != null && card.token.equals(currentToken)) {
                    result = card;
                    break;
                }
            }
            return result;
        }
        return null;
    }

    public String getToken() {
        return n.X0("token", "");
    }

    /**
     * Only active vehicles count. If the stored id matches none, the first active vehicle becomes
     * current and is stored. With no active vehicle, the stored id is cleared. A null or empty
     * list returns null and leaves the stored id untouched.
     */
    public Vehicle getCurrentVehicle() {
        String currentVehicleId = n.X0("currentVehicleId", "");
        Vehicle result = null;
        if (vehicles != null && !vehicles.isEmpty()) {
            Vehicle anyVehicle = null;
            for (Vehicle v : vehicles) {
                if (v != null && v.isActive()) {
                    if (anyVehicle == null) {
                        anyVehicle = v;
                    }
                    if (v.vehicleId.equals(currentVehicleId)) {
                        result = v;
                        break;
                    }
                }
            }
            if (result == null) {
                setCurrentVehicle(anyVehicle);
                result = anyVehicle;
            }
        }
        return result;
    }

    public float getDesiredRechargeAmount() {
        return n.I0("desiredRechargeAmount", 0.0F);
    }

    public String getEmail() {
        return n.X0("email", "");
    }

    /**
     * When neither name is stored, this yields a single space.
     */
    public String getFullName() {
        return n.X0("firstName", "") + " " + n.X0("lastName", "");
    }

    /**
     * The defaults here and in the two replenish getters (24, 30 and 2) apply until
     * applyAccountInfo writes real values.
     */
    public int getPendingActivationPeriod() {
        return n.L0("pendingActivationPeriod", 24);
    }

    public float getReplenishAmountDefault() {
        return n.I0("replenishAmountDefault", 30.0F);
    }

    public float getReplenishThreshold() {
        return n.I0("replenishThreshold", 2.0F);
    }

    /**
     * When the id is empty, this clears the session and starts LandingScreen as a fresh task with
     * the back stack cleared. It still returns "", so callers must handle that.
     * FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context.
     */
    public String getUserIdOrLogout() {
        String userId = n.X0("userId", "");
        if (userId.equals("")) {
            // no stored user: wipe the session and go back to the landing screen
            clearSession();
            Intent intent = new Intent(MiroZaApp.instance, LandingScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MiroZaApp.instance.startActivity(intent);
        }
        return userId;
    }

    public String getShareCode() {
        return n.X0("shareCode", "");
    }

    public String getState() {
        return n.X0("state", "");
    }

    public String getTollsListVersion() {
        return n.X0("tolls_list_version", null);
    }

    public float getUserBalance() {
        return n.I0("userbalance", 0.0F);
    }

    public String getUserId() {
        return n.X0("userId", "");
    }
}
