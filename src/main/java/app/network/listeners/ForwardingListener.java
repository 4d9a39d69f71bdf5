/*
 * Relays Volley success and error callbacks to two optional delegates. A callback whose delegate
 * is null is silently dropped, so a caller can supply just one side. The single object can be
 * registered as both the response and the error listener of a request.
 */
package app.network.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ForwardingListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final Response.Listener<JSONObject> responseListener;
    public final Response.ErrorListener errorListener;

    public ForwardingListener(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    @Override public void onResponse(JSONObject response) {
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override public void onErrorResponse(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
