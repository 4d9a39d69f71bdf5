/*
 * Builds and queues a Volley request that links or unlinks one social sign-in provider on the
 * connected-accounts endpoint. sendRequest puts the provider code, and for a link the provider
 * token, into a JSON body. It asks ApiRequests for a bundle that holds the HTTP method and, for an
 * unlink, the stored provider id as the resource id. The request goes onto the shared
 * RequestManager queue, tagged with requestTag. Success is handled by ProviderResponseListener,
 * which updates UserSession.providerIds, and failure by LoginErrorListener; the SyncListener
 * callback receives the loading, verify and update signals.
 */
package app.account.link.fragment;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.provider.SocialProvider;
import app.notification.RequestManager;
import app.notification.UserSession;
import app.request.ApiRequests;
import app.geofence.log.net.HeaderObjectRequest;
import app.location.base.ServerUrls;
import app.sync.listener.SyncListener;

public class AuthRequest {
    public final SocialProvider method;
    public final String requestTag;

    public AuthRequest(final SocialProvider method, final String requestTag) {
        this.method = method;
        this.requestTag = requestTag;
    }

    /**
     * add true links the provider and false unlinks it; token is read only when add is true.
     */
    public void sendRequest(final boolean add, final String token, final ApiRequests apiRequests,
                     final Context context, final SyncListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("authProvider", method.code);
            if (add) {
                // Linking needs a provider token; without one the user is asked to verify first
                if (token != null) {
                    params.put(method.tokenParamName, token);
                } else {
                    callback.onVerify();
                    return;
                }
            }
            // Loading is shown only after the missing-token return above, so the onVerify path
            // never shows it.
            callback.showLoading();

            Bundle bundle = null;
            Response.Listener<JSONObject> responseListener;
            if (add) {
                bundle = apiRequests.createBundle(1);
                responseListener = new ProviderResponseListener(this, callback, true);
            } else {
                // The id stored by ProviderResponseListener after a successful link becomes the
                // URL resource id for the unlink.
                bundle = apiRequests.createBundleWithResourceId(3,
                    UserSession.Instance.providerIds.get(method.code));
                responseListener = new ProviderResponseListener(this, callback, false);
            }

            Response.ErrorListener errorListener = new LoginErrorListener(context, callback);

            RequestManager requests = RequestManager.Instance;
            // The bundle's "method" int and "s_resource_id" string set the HTTP method and URL
            // path; absent keys fall back to 0 and an empty string.
            Request request = new HeaderObjectRequest(bundle.getInt("method", 0),
                ServerUrls.connectedAccountsUrl(bundle.getString("s_resource_id", "")),
                params, responseListener, apiRequests.wrapListener(errorListener))
                    .setRetryPolicy(apiRequests.getRetryPolicy())
                    .setTag(this.requestTag);
            requests.requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.hideLoading();
        }
    }
}
