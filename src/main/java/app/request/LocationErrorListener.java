package app.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import j.i.c.x.n;

/**
 * Shared stateless instance. It passes each failure on with a fixed message, and nothing is
 * retried here.
 */
public final class LocationErrorListener implements Response.ErrorListener {
    public static final LocationErrorListener instance = new LocationErrorListener();

    @Override public final void onErrorResponse(VolleyError volleyError) {
        n.S1(volleyError, "Error while posting location update", n.l3(volleyError));
    }
}
