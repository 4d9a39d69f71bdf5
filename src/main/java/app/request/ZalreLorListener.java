/*
 * Handles the connected-accounts response from sendVehicleRequest by rebuilding
 * UserSession.providerIds from the "result" array and handing the map to the optional
 * SocialLoginListener. The map is cleared before it is refilled, so providers missing from the
 * response are removed. A response without "result" leaves the map as it was, and the listener is
 * not called.
 */
package app.request;

import app.util.AppExtensions;
import com.android.volley.Response;

import app.sync.listener.SocialLoginListener;
import app.notification.UserSession;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZalreLorListener implements Response.Listener {
    public final SocialLoginListener listener;

    @Override public final void onResponse(Object jsonResponse) {
        SocialLoginListener socialLoginListener = this.listener;
        JSONObject apiResponse = (JSONObject) jsonResponse;
        if (apiResponse.has("result")) {
            try {
                UserSession userSession = UserSession.Instance;
                // If "result" is not an array, this throws before the map is cleared, so the old
                // ids remain and the listener is not called.
                JSONArray jsonArray = apiResponse.getJSONArray("result");
                userSession.providerIds.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is parsed on its own, so one bad entry is skipped without
                    // losing the rest.
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String provider = AppExtensions.JSONStringWithDefault(jsonObject, "provider", null);
                        String providerId = AppExtensions.JSONStringWithDefault(jsonObject, "id", null);
                        // Entries lacking either provider or id are dropped. A repeated provider
                        // keeps the id of its last entry.
                        if (!(providerId == null || provider == null)) {
                            userSession.providerIds.put(provider, providerId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (socialLoginListener != null) {
                    // The listener receives the shared map itself, so a later refill changes what
                    // it holds, while clearSession replaces the map with a new one.
                    socialLoginListener.onLoginResult(UserSession.Instance.providerIds);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ZalreLorListener(SocialLoginListener socialLoginListener) {
        this.listener = socialLoginListener;
    }
}
