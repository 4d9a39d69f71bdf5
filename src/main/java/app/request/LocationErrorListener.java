/*
 * Shared error listener for location update posts. Each Volley error is logged with a fixed
 * message, and AppExtensions.shouldReport decides whether it is also reported.
 */
package app.request;

import app.util.AppExtensions;
import com.android.volley.Response;
import com.android.volley.VolleyError;


public final class LocationErrorListener implements Response.ErrorListener {
    public static final LocationErrorListener instance = new LocationErrorListener();

    @Override public final void onErrorResponse(VolleyError volleyError) {
        AppExtensions.logException(volleyError, "Error while posting location update", AppExtensions.shouldReport(volleyError));
    }
}
