// Stand-in for the app's backend (account record): one user, tentative until the emailed PIN is verified, with everything that belongs to it.
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class User {
    final String id = Model.id("u"), accountId = Model.id("acct"), shareCode = Model.id("").substring(0, 7).toUpperCase();
    String email, firstName = "", lastName = "", phone = "", passwordHash, pin, pendingEmail, signupPromo;
    String accountState = "ACCOUNT_NEVER_ACTIVATED", priceTier = "standard", termsAccepted, defaultCard = "";
    String surveyAvgTollFrequency, surveyStateOfResidence;
    boolean verified, hasNativePassword;
    double balance, desiredRecharge;
    long lastHeartbeat;
    Map<String, Object> lastLocation;
    final Map<String, Object> subscriptions = Json.obj("onboardingReminders", true, "mirozaNews", true, "mirozaPromos", true, "weeklySummary", true);
    final Set<String> promosUsed = new HashSet<>(), crossings = new HashSet<>();
    /** Newest first where the app pages them (tollEvents, activities, notifications). */
    final List<Map<String, Object>> vehicles = new ArrayList<>(), cards = new ArrayList<>(), transponders = new ArrayList<>(),
            orders = new ArrayList<>(), tollEvents = new ArrayList<>(), activities = new ArrayList<>(),
            notifications = new ArrayList<>(), logins = new ArrayList<>(), connVehicles = new ArrayList<>(),
            messages = new ArrayList<>(), geofenceEvents = new ArrayList<>(), surveys = new ArrayList<>();
    final Map<String, Object> locationLogs = new TreeMap<>();
}
