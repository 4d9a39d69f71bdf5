/*
 * Shared response listener that takes a response as a JSONObject and does nothing else with it.
 */
package app.request;

import com.android.volley.Response;

import org.json.JSONObject;

public final class NoOpResponseListener implements Response.Listener {
    public static final NoOpResponseListener instance = new NoOpResponseListener();

    @Override public final void onResponse(Object obj) {
        JSONObject apiResponse = (JSONObject) obj;
    }
}
