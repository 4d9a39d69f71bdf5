/*
 * Success callback for geofence-event uploads; it casts the response to a JSONObject, otherwise
 * ignores it, and keeps no state.
 */
package app.auth;

import com.android.volley.Response;
import org.json.JSONObject;

public final class GeofenceResponseListener implements Response.Listener {

  @Override
  public final void onResponse(Object response) {
    JSONObject resp = (JSONObject) response;
  }

  public static final GeofenceResponseListener INSTANCE
    = new GeofenceResponseListener();
}
