/*
 * Handles the response to fetchLocation's request. Each loaded vehicle whose id equals the stored
 * vehicleId gets the response through AppExtensions.applyImageResponse, and the response then goes
 * unchanged to the caller's ForwardingListener.
 */
package app.request;

import app.util.AppExtensions;
import com.android.volley.Response;
import com.miroza.ptandroid.models.Vehicle;

import app.network.listeners.ForwardingListener;
import app.notification.UserSession;


import org.json.JSONObject;

public final class VehicleUpdateListener implements Response.Listener {
    public final String vehicleId;
    public final ForwardingListener callback;

    @Override public final void onResponse(Object jsonResponse) {
        String str = this.vehicleId;
        ForwardingListener forwardingListener = this.callback;
        JSONObject apiResponse = (JSONObject) jsonResponse;
        for (Vehicle vehicle : UserSession.Instance.getVehicles()) {
            // Calling equals on the stored id means vehicleId must not be null. A vehicle with a
            // null id does not match, and when nothing matches the response is still forwarded.
            if (str.equals(vehicle.vehicleId)) {
                AppExtensions.applyImageResponse(vehicle, apiResponse);
            }
        }
        forwardingListener.onResponse(apiResponse);
    }

    public VehicleUpdateListener(String str, ForwardingListener forwardingListener) {
        this.vehicleId = str;
        this.callback = forwardingListener;
    }
}
