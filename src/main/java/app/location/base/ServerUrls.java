/*
 * Builds backend endpoint URLs on a base chosen by serverUrl(). The base is the cached value when
 * it is in allowedServers. Otherwise it is read from the "ptepcfg" preferences, after moving any
 * "server" entry over from the older store, and falls back to the default entry. Ids are added
 * through idSegment, so one builder serves both collection and item paths.
 */
package app.location.base;

import android.content.SharedPreferences;

import com.miroza.ptandroid.MiroZaApp;

import app.auth.SessionErrorHandler;
import app.util.AppExtensions;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ServerUrls {

	public static SessionErrorHandler serverProvider;

	/**
	 * Starts as null, which the set does not contain, so the first serverUrl() call always
	 * resolves the base from preferences.
	 */
	public static String cachedServer = null;

	public static final Set<String> allowedServers = new HashSet<String>() {{
		add("https://api-backend.example");
	}};

    public static String signInUrl() {
        return serverUrl() + "/v2/sign-in/";
    }

	/**
	 * An id of "42" gives "42/", while null or "" gives an empty segment, leaving the collection
	 * path.
	 */
	public static String idSegment(String id) {
		return id != null && !id.equals("") ? id + '/' : "";
	}

	public static String sessionUrl(String sessionId) {
		return serverUrl() + "/v2/sessions/" + idSegment(sessionId);
	}

	/**
	 * Passing null ends the URL at the collection path.
	 */
	public static String allTollEventsUrl() {
		return tollEventsUrl(null);
	}

    public static String dashboardUrl() {
        return serverUrl() + "/v2/users/me/dashboard/";
    }

	/**
	 * The plate number is inserted as given, without idSegment's empty-value handling.
	 */
	public static String licensePlateImageUrl(String plateNumber) {
		return serverUrl() + "/v2/users/me/license-plates/" + plateNumber + "/image/";
	}

	public static String tollEventsUrl(String eventId) {
		return serverUrl() + "/v2/users/me/toll-events/" + idSegment(eventId);
	}

	public static String paymentActivitiesUrl() {
		return serverUrl() + "/v2/users/me/payment-activities/";
	}

    public static String paymentMethodUrl(String id) {
        return serverUrl() + "/v2/users/me/payment-methods/" + idSegment(id);
    }

	public static String licensePlateUrl(String id) {
		// The expand query follows the id segment; for example, id "7" ends in
		// "license-plates/7/?_expand=...".
		return serverUrl() + "/v2/users/me/license-plates/" + idSegment(id)
			               + "?_expand=connectedVehicles,enrollmentPeriods,transponders";
	}

    public static String connectedAccountsUrl(String id) {
        return serverUrl() + "/v2/users/me/connected-accounts/" + idSegment(id);
    }

	public static String vehicleActivationUrl() {
		return serverUrl() + "/learn-more/vehicle-activation";
	}

    public static String serverUrl() {
	    if (!allowedServers.contains(cachedServer)) {
		    // Throws NullPointerException when serverProvider is unset, before any preferences are
		    // read.
		    Objects.requireNonNull((SessionErrorHandler) ServerUrls.serverProvider);
		    SharedPreferences preferences = MiroZaApp.instance.getSharedPreferences("ptepcfg", 0);
		    // carry a server setting over from the older store into the config preferences
		    if (preferences.getString("server", null) == null) {
			    String server = AppExtensions.getPreference("server", null);
			    if (server != null) {
				    // commit() writes synchronously, so the read below sees the moved value.
				    MiroZaApp.instance.getSharedPreferences("ptepcfg", 0).edit().putString("server", server).commit();
				    AppExtensions.setPreference("server", null);
			    }
		    }
		    cachedServer = preferences.getString("server", null);
		    // A missing stored value, or one outside the set, falls back to the default, which is
		    // in the set, so later calls return the cache directly.
		    if (!allowedServers.contains(cachedServer)) {
			    cachedServer = "https://api-backend.example";
		    }
	    }
	    return cachedServer;
    }
}
