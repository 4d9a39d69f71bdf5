/*
 * Builds Volley requests to the app's server and adds them to the shared RequestManager queue.
 * Each request gets a tag, so cancelRequests can drop it, and a 30-second, one-retry policy,
 * except fetchLocation, which uses 60 seconds. Sign-in and verification responses are written into
 * UserSession preferences before they are forwarded to the caller's ForwardingListener. Most error
 * listeners are wrapped by wrapListener in SessionExpiredErrorListener;
 * sendConnectedAccountRequest and fetchAccountInfo pass theirs unwrapped. Bundles made by the
 * helpers carry the HTTP method and an optional resource id into sendConnectedAccountRequest.
 */
package app.request;

import app.util.AppExtensions;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import app.auth.error.SessionExpiredErrorListener;
import app.auth.roles.UserRoleChecker;
import app.geofence.log.net.HeaderObjectRequest;
import app.location.base.ServerUrls;
import app.network.listeners.ForwardingListener;
import app.notification.RequestManager;
import app.notification.UserSession;
import app.sync.listener.SocialLoginListener;


import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
    /**
     * Stores the user id and the verified flag taken from userType. The bearer token is stored
     * only for a verified user, and the account info is applied last. A JSONException skips the
     * remaining steps, but the response is still forwarded; an IllegalArgumentException from
     * extractUser escapes, and nothing is forwarded.
     */
    public static void handleSignIn(ForwardingListener forwardingListener, JSONObject jsonResponse) {
        try {
            JSONObject jsonObject = UserSession.extractUser(jsonResponse);
            UserSession userSession = UserSession.Instance;
            AppExtensions.setPreference("userId", jsonObject.getString("id"));
            AppExtensions.setPreference("verified", UserRoleChecker.isUserRole(jsonResponse.getString("userType")));
            // Reads back the flag written just above, so only verified users get a stored session.
            if (userSession.isVerified()) {
                AppExtensions.setPreference("session", jsonResponse.getString("bearerToken"));
            }
            userSession.parseAccountInfo(jsonObject);
        } catch (JSONException e) {
            String message = "signIn, error fetching details: " + e;
        }
        forwardingListener.onResponse(jsonResponse);
    }

    /**
     * Unlike handleSignIn, this applies the account info first and stores the bearer token
     * whatever the user type. A missing userType leaves the user unverified.
     */
    private void handleUserVerification(ForwardingListener forwardingListener, JSONObject jsonResponse) {
        try {
            JSONObject jsonObject = UserSession.extractUser(jsonResponse);
            UserSession userSession = UserSession.Instance;
            userSession.parseAccountInfo(jsonObject);
            AppExtensions.setPreference("session", jsonResponse.getString("bearerToken"));
            AppExtensions.setPreference("verified", jsonResponse.has("userType") &&
                        UserRoleChecker.isUserRole(jsonResponse.getString("userType")));
        } catch (JSONException e) {
            String message = "userVerification, error fetching details: " + e;
        }
        forwardingListener.onResponse(jsonResponse);
    }

    /**
     * Example: cursor "abc" with url "/x" gives "/x?_cursor=abc". A cursor that is null, "" or
     * "null" leaves the url unchanged.
     */
    public final String buildCursorUrl(String cursor, String url) {
        if (isNonEmpty(cursor)) {
            url = url + "?_cursor=" + cursor;
        }
        return url;
    }

    /**
     * argument only picks the separator. Example: ("/v", "abc", "car") gives "/v&category=car",
     * while ("/v", null, "car") gives "/v?category=car".
     */
    public final String buildCategoryUrl(String url, String argument, String propertyType) {
        if (isNonEmpty(argument)) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        return url + "category=" + propertyType;
    }

    public void cancelRequests(String tag) {
        RequestManager.Instance.requestQueue.cancelAll(tag);
    }

    public final void sendConnectedAccountRequest(Bundle bundle,String tag, String id, final JSONObject body, final ForwardingListener listener) {
        RequestManager requestManager = RequestManager.Instance;
        // The method falls back to GET when the bundle has none.
        int method = bundle.getInt("method", Request.Method.GET);
        String resourceId = bundle.getString("s_resource_id", "");
        // Example: with resourceId "r1" and a null id the path ends in
        // "/connected-account-vehicles/r1/". An empty resourceId and an empty id leave just
        // "/connected-account-vehicles/".
        String url = ServerUrls.serverUrl() + "/v2/users/me/connected-account-vehicles/" 
        + (resourceId != null && (!resourceId.equals("")) ?
            resourceId + "/" : "")
        + (id == null || id.equals("") ? "" : id);
        // The caller's error listener is used unwrapped here.
        Request<?> request = new HeaderObjectRequest(method, url, body, listener.responseListener,
                        listener.errorListener).setRetryPolicy(getRetryPolicy()).setTag(tag);
        requestManager.requestQueue.add(request);
    }

    /** POSTs body to the server path (e.g. "/v2/users/me/support-messages/"); errors pass the session-expired wrapper. */
    public void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        Request<?> request = new HeaderObjectRequest(Request.Method.POST, ServerUrls.serverUrl() + path, body, listener,
                wrapListener(errorListener)).setRetryPolicy(getRetryPolicy()).setTag(tag);
        RequestManager.Instance.requestQueue.add(request);
    }

    public Bundle createBundle(int method) {
        Bundle bundle = new Bundle();
        bundle.putInt("method", method);
        return bundle;
    }

    public Bundle createBundleWithResourceId(int method, String vehicleId) {
        Bundle bundle = createBundle(method);
        bundle.putString("s_resource_id", vehicleId);
        return bundle;
    }

    /**
     * The new bundle has no resource id, so "" is passed. Successful results refill providerIds
     * through ZalreLorListener.
     */
    public void sendVehicleRequest(String tag, Response.ErrorListener errorListener, SocialLoginListener vehicleLogin) {
        Bundle connectedAccountsBundle = createBundle(Request.Method.GET);
        // The raw response goes only to ZalreLorListener, which refills providerIds and then calls
        // vehicleLogin.
        ZalreLorListener zalreLorSuccessHandler = new ZalreLorListener(vehicleLogin);
        RequestManager requestManager = RequestManager.Instance;
        String url = ServerUrls.connectedAccountsUrl(connectedAccountsBundle.getString("s_resource_id", ""));
        Request<?> request = new HeaderObjectRequest(connectedAccountsBundle.getInt("method", Request.Method.GET),
                        url, null, zalreLorSuccessHandler, wrapListener(errorListener)).setRetryPolicy(getRetryPolicy())
                        .setTag(tag);
        requestManager.requestQueue.add(request);
    }

    public final boolean isNonEmpty(String str) {
        // Returns false for null, "" and the literal text "null", and true for anything else.
        return ((str == null || str.equals("")) || str.equals("null")) ? false : true;
    }

    public void fetchLocation(String requestTag, String urlPart, ForwardingListener callback) {
        RequestManager requestManager = RequestManager.Instance;
        // A GET with an empty JSON body. VehicleUpdateListener applies the image to the vehicle
        // whose id equals urlPart before calling back.
        Request<?> apiRequest = new HeaderObjectRequest(Request.Method.GET,
                            ServerUrls.licensePlateImageUrl(urlPart), new JSONObject(),
                            new VehicleUpdateListener(urlPart, callback),
            wrapListener(callback.errorListener))
            .setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f))
            .setTag(requestTag);

        requestManager.requestQueue.add(apiRequest);
    }

    public void sendConnectedAccount(String requestTag, JSONObject postBody, String urlPart, ForwardingListener forwardingListener) {
        // A PUT whose resource id is urlPart and which has no id, so the path ends in
        // "/connected-account-vehicles/<urlPart>/".
        Bundle putAccountBundle = createBundleWithResourceId(Request.Method.PUT, urlPart);
        sendConnectedAccountRequest(putAccountBundle, requestTag, null, postBody, forwardingListener);
    }

    public final DefaultRetryPolicy getRetryPolicy() {
        // Sets a 30000 ms initial timeout, one retry and a backoff multiplier of 1.0. A new policy
        // is made for each request because a DefaultRetryPolicy keeps its own retry count.
        return new DefaultRetryPolicy(30000, 1, 1.0f);
    }

    /** The request with this helper's retry policy and the tag that cancels it. */
    public final Request<?> applyRetryPolicyAndTag(Request<?> request, String tag) {
        return request.setRetryPolicy(getRetryPolicy()).setTag(tag);
    }

    /** Parameters of a request on the payment methods collection. */
    public Bundle cardsParams(int method) {
        return createBundle(method);
    }

    /** Parameters of a request on one payment method. */
    public Bundle cardParams(int method, String token) {
        return createBundleWithResourceId(method, token);
    }

    /** The Volley method for a request executor's HttpMethod. */
    public final int getMethod(app.network.headers.HttpMethod method) {
        // Any value other than POST, PUT or DELETE maps to GET.
        switch (method) {
            case POST: return Request.Method.POST;
            case PUT: return Request.Method.PUT;
            case DELETE: return Request.Method.DELETE;
            default: return Request.Method.GET;
        }
    }

    public final Response.ErrorListener wrapListener(Response.ErrorListener listener) {
        return new SessionExpiredErrorListener(listener, null);
    }

    public void fetchAccountInfo(String tag, JSONObject body, ForwardingListener forwardingListener) {
        RequestManager requestManager = RequestManager.Instance;
        // The response passes through handleSignIn, so the session is stored before the caller's
        // listener runs.
        String url = ServerUrls.signInUrl();
        Request<?> apiRequest = new HeaderObjectRequest(Request.Method.POST, url, body, response ->
            handleSignIn(forwardingListener, response),
            forwardingListener.errorListener)
            .setRetryPolicy(getRetryPolicy())
            .setTag(tag);

        requestManager.requestQueue.add(apiRequest);
    }

    public void verifyUser(ForwardingListener forwardingListener, JSONObject jsonResponse) {
        // Lets a response obtained elsewhere go through the same verification handling.
        handleUserVerification(forwardingListener, jsonResponse);
    }

    /**
     * These one-line methods only delegate to the helpers above.
     */
    public Bundle requestBundle(int method) { return createBundle(method); }
    public Bundle getRequestArgs(int method) { return createBundle(method); }
    public final DefaultRetryPolicy retryPolicy() { return getRetryPolicy(); }
    public final DefaultRetryPolicy defaultRetryPolicy() { return getRetryPolicy(); }
    public final Response.ErrorListener wrapErrorListener(Response.ErrorListener listener) { return wrapListener(listener); }

    /** GETs the user's record (/v2/users/me/); a null errorListener drops errors. */
    public void requestUserSettings(String tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Request<?> request = new HeaderObjectRequest(Request.Method.GET, ServerUrls.serverUrl() + "/v2/users/me/", null, listener,
                wrapListener(errorListener != null ? errorListener : error -> { })).setRetryPolicy(getRetryPolicy()).setTag(tag);
        RequestManager.Instance.requestQueue.add(request);
    }
}
