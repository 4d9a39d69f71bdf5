/*
 * Volley error listener that ignores every error; its stateless INSTANCE can be shared.
 */
package app.network.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NullErrorListener implements Response.ErrorListener {

    public static final NullErrorListener INSTANCE = new NullErrorListener();

    @Override public void onErrorResponse(VolleyError error) {}
}
