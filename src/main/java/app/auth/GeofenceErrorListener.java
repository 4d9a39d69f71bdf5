/*
 * Logs a failed geofence-event upload. It takes the "exception" field and the raw response body
 * from the Volley error, then passes the error and a combined message to the shared exception
 * logger.
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.AppExtensions;
import app.util.text.TextUtils2;

public final class GeofenceErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        String exception = AppExtensions.getErrorField(error, "exception", "Can't retrieve error");
        String resp_obj = AppExtensions.getResponseBody(error);

        AppExtensions.logException(error, TextUtils2.newBuilderWith(
                        "Error while logging geofence : ")
                .append(exception).append(" ").append(resp_obj).toString(), true);
    }

    /**
     * Shared, stateless instance that is passed as the error callback whenever geofence events are
     * posted.
     */
    public static final GeofenceErrorListener INSTANCE
            = new GeofenceErrorListener();
}
