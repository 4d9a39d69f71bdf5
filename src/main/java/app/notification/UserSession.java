/*
 * Holds the signed-in user's state for the whole process. Most account values live in app
 * preferences, read and written through AppExtensions, while vehicles, cards, supported regions
 * and provider ids live in memory fields. applyAccountInfo, reached directly or through
 * parseAccountInfo or updateFromDashboard, copies a parsed account response into preferences,
 * LiveData and fields; clearSession wipes both stores. Vehicle edits made through replaceVehicle
 * reach observers only once postVehicles publishes the list, and setToken tells every
 * sessionListener about a new default card token. The short methods at the end delegate to the
 * main ones.
 */
package app.notification;

import app.util.AppExtensions;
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

    /**
     * Receives the vehicle list only when postVehicles calls setValue, which LiveData allows only
     * on the main thread.
     */
    public final MutableLiveData<List<Vehicle>> vehiclesLiveData = new MutableLiveData<>();
    /**
     * Fed by applyAccountInfo through postValue, so the balance can be published from any thread.
     */
    public final MutableLiveData<Float> balanceLiveData = new MutableLiveData<>();

    /**
     * Created lazily by getVehicles. hasActiveVehicle, replaceVehicle and getCurrentVehicle read
     * the field directly and treat null as "no vehicles".
     */
    private List<Vehicle> vehicles;
    /**
     * Not set by this class except to null in clearSession. getCurrentCard, updateCard and
     * firstCardAfterCurrentDefault all accept null.
     */
    public List<UserCard> userCards;
    /**
     * Region code mapped to sub-localities, replaced as a whole by applyAccountInfo and emptied by
     * clearSession. isServiceAvailable reads an empty list as "whole region".
     */
    public Map<String, List<String>> supportedRegions;
    /**
     * Provider code mapped to account id. ZalreLorListener clears and refills this map in place,
     * while clearSession swaps in a new map, so a reference taken before clearSession no longer
     * follows the session.
     */
    public Map<String, String> providerIds = new HashMap<>();
    /**
     * Reset to 0 by both applyAccountInfo and clearSession.
     */
    public int pendingCount;
    public final FareServiceLocator zalreLorHolder = new FareServiceLocator();
    /**
     * Called in list order by setToken whenever the default card token is stored.
     */
    public List<CardChangeListener> sessionListeners = new ArrayList<>();
    UserSession() {}

    /**
     * Prefers "user" over "tentativeUser". A missing key and a JSONException both end in
     * IllegalArgumentException (the JSONException is logged first), so a caller that catches only
     * JSONException will not catch either failure.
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
            AppExtensions.logException(e);
            throw new IllegalArgumentException("error while obtaining user information from response");
        }
    }

    public String getSessionToken() {
        // Returns "" when no session is stored, which isLoggedIn reads as logged out.
        return AppExtensions.getPreference("session", "");
    }

    /**
     * Never returns null. The first call stores a new empty list, so items added through the
     * returned list stay in the session.
     */
    public List<Vehicle> getVehicles() {
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        return vehicles;
    }

    /**
     * Returns true at the first non-null active vehicle. A null list, an empty list or a list with
     * no active vehicle gives false.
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

    public boolean isLoggedIn() {
        return !AppExtensions.getPreference("session", "").equals("");
    }

    public boolean isVerified() {
        return AppExtensions.getPreference("verified", false);
    }

    /**
     * Example: with supportedRegions {"CA": []} and a stored state that maps to "CA", the result
     * is true. With {"CA": ["a"]} and a stored sublocality of "b", the result is false. A region
     * missing from the map, or a null map, gives false.
     */
    public boolean isServiceAvailable() {
        // The stored "state" preference is turned into the code used as the map key.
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
            return subLocalities.contains(AppExtensions.getPreference("sublocality", ""));
        }
    }

    public boolean isAccountNeverActivated() {
        return "ACCOUNT_NEVER_ACTIVATED".equals(getAccountState());
    }

    public void postVehicles() {
        vehiclesLiveData.setValue(vehicles);
    }

    /**
     * Reads up to three entries stored as a JSON object under the keys "0", "1" and "2", in that
     * order. Entries that are empty or the literal text "null" are skipped. If the stored string
     * cannot be parsed, the stack trace is printed and an empty list is returned.
     */
    public ArrayList<String> getRecentSearches() {
        String searchListString = AppExtensions.getPreference("RecentSearchObject", null);
        ArrayList<String> searchList = new ArrayList<>();
        if (searchListString != null) {
            try {
                JSONObject searchListObject = new JSONObject(searchListString);
                String item1 = AppExtensions.JSONStringWithDefault(searchListObject, "0", "");
                if (!item1.equals("") && !item1.equals("null")) {
                    searchList.add(item1);
                }
                String item2 = AppExtensions.JSONStringWithDefault(searchListObject, "1", "");
                if (!item2.equals("") && !item2.equals("null")) {
                    searchList.add(item2);
                }
                String item3 = AppExtensions.JSONStringWithDefault(searchListObject, "2", "");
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
     * ACCOUNT_NEVER_ACTIVATED also sets the newUser flag, and ACCOUNT_DEACTIVATED clears the
     * current vehicle id. The state itself is stored in every case, including unknown values.
     */
    public void setAccountState(String accountState) {
        if ("ACCOUNT_NEVER_ACTIVATED".equals(accountState)) {
            AppExtensions.setPreference("newUser", true);
        } else if ("ACCOUNT_DEACTIVATED".equals(accountState)) {
            AppExtensions.setPreference("currentVehicleId", null);
        }
        AppExtensions.setPreference("account_state", accountState);
    }

    /**
     * The token is stored before any listener runs, so a listener that calls getToken sees the new
     * value.
     */
    public void setToken(String token) {
        AppExtensions.setPreference("token", token);
        for(CardChangeListener listener : sessionListeners) {
            listener.onCardChanged(token);
        }
    }

    public void setState(String state) { AppExtensions.setPreference("state", state); }
    public void setNewUser() { AppExtensions.setPreference("newUser", true); }
    public void setVerified(boolean verified) { AppExtensions.setPreference("verified", verified); }
    public void setSession(String token) { AppExtensions.setPreference("session", token); }
    public void setUserId(String userId) { AppExtensions.setPreference("userId", userId); }
    public void setFirstName(String name) { AppExtensions.setPreference("firstName", name); }
    public void setLastName(String name) { AppExtensions.setPreference("lastName", name); }
    public void setEmail(String email) { AppExtensions.setPreference("email", email); }

    /**
     * A null vehicle stores a null id, which clears the selection; getCurrentVehicle then falls
     * back to the first active vehicle.
     */
    public void setCurrentVehicle(Vehicle vehicle) {
        AppExtensions.setPreference("currentVehicleId", vehicle != null ? vehicle.vehicleId : null);
    }

    /**
     * accountInfo and its balanceRechargingInfo and userInfo must be non-null. Each of their
     * fields is copied to a preference. The balance also goes to balanceLiveData. The default
     * payment token is replaced only when the response carries a non-empty one.
     */
    public void applyAccountInfo(final UserAccountInfoResponse accountInfo) {
        final UserAccountInfoResponse.BalanceRechargingInfo balanceInfo = accountInfo.balanceRechargingInfo;

        AppExtensions.setPreference("replenishAmountDefault", balanceInfo.replenishAmountDefault);
        AppExtensions.setPreference("replenishAmountMax", balanceInfo.replenishAmountMax);
        AppExtensions.setPreference("replenishAmountMin", balanceInfo.replenishAmountMin);
        AppExtensions.setPreference("replenishFeeAmount", balanceInfo.replenishFeeAmount);
        AppExtensions.setPreference("replenishFeePercent", balanceInfo.replenishFeePercent);
        AppExtensions.setPreference("replenishFeeKind", balanceInfo.replenishFeeKind);
        AppExtensions.setPreference("replenishThreshold", balanceInfo.replenishThreshold);
        AppExtensions.setPreference("pendingActivationPeriod", balanceInfo.pendingActivationPeriod);
        AppExtensions.setPreference("desiredRechargeAmount", balanceInfo.desiredRechargeAmount);

        final UserAccountInfoResponse.UserInfo userInfo = accountInfo.userInfo;
        // Called first so that its side effects on newUser and currentVehicleId are applied
        // together with the other account values.
        setAccountState(userInfo.accountState);
        AppExtensions.setPreference("email", userInfo.email);
        AppExtensions.setPreference("firstName", userInfo.firstName);
        AppExtensions.setPreference("lastName", userInfo.lastName);
        AppExtensions.setPreference("priceTier", userInfo.priceTier);
        AppExtensions.setPreference("shareCode", userInfo.shareCode);
        float balance = userInfo.userBalance;
        AppExtensions.setPreference("userbalance", balance);
        balanceLiveData.postValue(balance);
        AppExtensions.setPreference("userId", userInfo.id);
        AppExtensions.setPreference("ptunps", userInfo.nativePassSet);
        // Resets the pending count. The next line then hands the shipping price to the store held
        // by zalreLorHolder, whose value must be a UserAccountStore or the cast throws.
        pendingCount = 0;
        ((app.account.UserAccountStore) zalreLorHolder.getFareService().getValue()).setAmount(userInfo.zalreLorShippingPrice);
        // Replaced as a whole. A null from the response makes isServiceAvailable return false.
        supportedRegions = accountInfo.supportedRegions;

        // When the response has no default payment method, the old token is kept and no listener
        // is called.
        if (userInfo.defaultPaymentMethod != null && !userInfo.defaultPaymentMethod.isEmpty()) {
            setToken(userInfo.defaultPaymentMethod);
        }
    }

    /**
     * Expects the user object, which callers obtain from extractUser. All three parts are parsed
     * before anything is applied, so a JSONException from the parser leaves the session unchanged.
     */
    public void parseAccountInfo(final JSONObject jsonResponse) throws org.json.JSONException {
        UserAccountParserBase<UserAccountInfoResponse> parser = new UserAccountParser();
        final UserAccountInfoResponse.UserInfo userInfo = parser.parseUserInfo(jsonResponse);
        final UserAccountInfoResponse.BalanceRechargingInfo balanceInfo = parser.parseBalanceRecharging(jsonResponse);
        final Map<String, List<String>> supportedRegions = parser.parseSupportedRegions(jsonResponse);
        applyAccountInfo(new UserAccountInfoResponse(userInfo, balanceInfo, supportedRegions));
    }


    /**
     * Every entry with the same vehicleId is replaced; a vehicle not in the list is not added. The
     * list is not posted, so callers must call postVehicles to notify observers.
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
     * Moves the search to the front and keeps at most three. Example: [a,b,c] plus "b" becomes
     * [a,c], then [b,a,c]. [a,b,c] plus "d" becomes [d,a,b,c], and dropping index 3 leaves
     * [d,a,b]. The result is written back under the keys "0" to "n-1".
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
            AppExtensions.setPreference("RecentSearchObject", searchListObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearSession() {
        // Clears every preference, including session, token and userId, so isLoggedIn is false
        // from here on.
        MiroZaApp.instance.getPreferences().edit().clear().apply();
        vehicles = new ArrayList<>();
        userCards = null;
        providerIds = new HashMap<>();
        // Reset to an empty map rather than null, so isServiceAvailable returns false for any
        // region.
        supportedRegions = new HashMap<>();
        pendingCount = 0;
    }

    public void stopTowing(Vehicle vehicle) {
        vehicle.towEnabled = false;
        // The source vehicle is looked up before the next line blanks towingVehicleId; in the
        // other order the link to it would already be gone.
        Vehicle sourceVehicle = AppExtensions.findVehicle(vehicle.towingVehicleId, Instance.getVehicles());
        vehicle.towingVehicleId = "";
        vehicle.towingImageAsBytes = new byte[0];
        // The towed vehicle is saved to the database before the in-memory list is updated and
        // posted.
        Vehicle.saveVehicleDB(vehicle);
        replaceVehicle(vehicle);
        if(sourceVehicle != null) {
            sourceVehicle.isTowing = false;
            replaceVehicle(sourceVehicle);
        }
        postVehicles();
    }

    public String getAccountState() {
        return AppExtensions.getPreference("account_state", "");
    }

    public UserCard getCurrentCard() {
        // Returns the first non-null card whose token equals the stored token. There is no match
        // when the stored token is "" or no card has it, and a null or empty card list gives null.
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

    /**
     * Puts the card in place of the loaded card with the same token.
     */
    public void updateCard(UserCard card) {
        if (userCards != null) {
            for (int i = 0; i < userCards.size(); i++) {
                if (userCards.get(i).token.equals(card.token)) userCards.set(i, card);
            }
        }
    }

    /**
     * The card after the current one in userCards, or null when there is none.
     */
    public UserCard firstCardAfterCurrentDefault() {
        // Example: with cards [A,B,C], current card B gives index 1 and returns C, while current
        // card C gives index 2, and 3 is not less than 3, so the result is null. Without a current
        // card, indexOf(null) usually returns -1, which also gives null.
        int index = userCards == null ? -1 : userCards.indexOf(getCurrentCard());
        return index >= 0 && index + 1 < userCards.size() ? userCards.get(index + 1) : null;
    }

    public String getToken() {
        return AppExtensions.getPreference("token", "");
    }

    /** The token of the default payment card. */
    public String getCurrentCardToken() {
        return getToken();
    }

    /** The linked sign-in accounts: provider code to the provider's account id. */
    public Map<String, String> getLinkedAccountsMap() {
        return providerIds;
    }

    public Vehicle getCurrentVehicle() {
        // Considers only non-null active vehicles. It returns the one whose id matches the stored
        // id, or else the first active vehicle, whose id it then saves. Example: [inactive V1,
        // active V2, active V3] with stored id "V1" skips V1, finds no match, then saves and
        // returns V2.
        String currentVehicleId = AppExtensions.getPreference("currentVehicleId", "");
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
                // When no vehicle is active, anyVehicle is null, so the stored id is cleared and
                // null is returned. An empty or null list returns null without touching the
                // preference.
                setCurrentVehicle(anyVehicle);
                result = anyVehicle;
            }
        }
        return result;
    }

    public float getDesiredRechargeAmount() {
        return AppExtensions.getPreference("desiredRechargeAmount", 0.0F);
    }

    public void setDesiredRechargeAmount(float amount) {
        AppExtensions.setPreference("desiredRechargeAmount", amount);
    }

    public String getEmail() {
        return AppExtensions.getPreference("email", "");
    }

    public String getFullName() {
        // With neither name stored the result is a single space.
        return AppExtensions.getPreference("firstName", "") + " " + AppExtensions.getPreference("lastName", "");
    }

    public int getPendingActivationPeriod() {
        // These defaults apply only until applyAccountInfo has stored a value.
        return AppExtensions.getPreference("pendingActivationPeriod", 24);
    }

    public float getReplenishAmountDefault() {
        return AppExtensions.getPreference("replenishAmountDefault", 30.0F);
    }

    public float getReplenishThreshold() {
        return AppExtensions.getPreference("replenishThreshold", 2.0F);
    }

    /**
     * When no user id is stored, the whole session is wiped and the landing screen starts, yet ""
     * is still returned, so callers must handle an empty id.
     */
    public String getUserIdOrLogout() {
        String userId = AppExtensions.getPreference("userId", "");
        if (userId.equals("")) {
            // no stored user: wipe the session and go back to the landing screen
            clearSession();
            Intent intent = new Intent(MiroZaApp.instance, LandingScreen.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity. CLEAR_TASK removes the existing back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MiroZaApp.instance.startActivity(intent);
        }
        return userId;
    }

    public String getShareCode() {
        return AppExtensions.getPreference("shareCode", "");
    }

    public String getState() {
        return AppExtensions.getPreference("state", "");
    }

    public String getTollsListVersion() {
        // Defaults to null, unlike the other string getters here, which default to "".
        return AppExtensions.getPreference("tolls_list_version", null);
    }

    public float getUserBalance() {
        return AppExtensions.getPreference("userbalance", 0.0F);
    }

    public String getUserId() {
        return AppExtensions.getPreference("userId", "");
    }

    /**
     * These one-line methods only delegate to the methods above.
     */
    public float getBalance() { return getUserBalance(); }
    public void clear() { clearSession(); }
    public boolean isNewUser() { return AppExtensions.getPreference("newUser", false); }
    public List<UserCard> getCards() { return userCards; }
    public String getActiveCardToken() { return getToken(); }
    public boolean isInSupportedRegion() { return isServiceAvailable(); }
    public void updateFromDashboard(UserAccountInfoResponse response) { applyAccountInfo(response); }
    public float getMinimumBalance() { return getReplenishThreshold(); }
    public UserCard getDefaultCard() { return getCurrentCard(); }
    public void removeTowingVehicle(Vehicle vehicle) { stopTowing(vehicle); }
}
