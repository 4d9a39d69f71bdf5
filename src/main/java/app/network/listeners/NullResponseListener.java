/*
 * Volley response listener that ignores every response; its stateless INSTANCE can be shared.
 */
package app.network.listeners;

import com.android.volley.Response;

import org.json.JSONObject;

public final class NullResponseListener implements Response.Listener<JSONObject> {

    public static final NullResponseListener INSTANCE = new NullResponseListener();

    @Override public void onResponse(JSONObject response) {}
}
