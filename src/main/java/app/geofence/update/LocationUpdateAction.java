/*
 * Two-argument callback that posts the captured Location's coordinates to the location-update
 * endpoint. It ignores the lat and lng arguments it receives; the coordinates always come from the
 * Location given at construction. It wraps the payload in a header-adding POST and passes that
 * through TextUtils2.applyRetryPolicyAndTag with the data store and a fixed string. It then queues
 * the request on the shared queue and returns Unit.
 */
package app.geofence.update;

import android.location.Location;

import j.a.a.b2.b.network.location.LocationPayload;
import app.geofence.log.net.HeaderObjectRequest;
import app.notification.RequestManager;
import app.request.ApiRequests;
import app.request.LocationErrorListener;
import app.request.NoOpResponseListener;
import app.service.callbacks.ServiceRef;
import com.android.volley.Request;
import app.util.text.TextUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LocationUpdateAction implements Function2 {

    public final GeofenceDeps deps;
    public final Location location;

    public LocationUpdateAction(GeofenceDeps deps, Location location) {
        this.deps = deps;
        this.location = location;
    }

    @Override
    public final Object invoke(Object lat, Object lng) {
        ServiceRef geofenceService = this.deps.geofenceService;
        // The data store is reached through the service held by the dependency bundle.
        ApiRequests apiRequests = geofenceService.service.dataStore;
        LocationPayload payload
                = new LocationPayload(
                        this.location.getLatitude(), this.location.getLongitude());

        RequestManager manager = RequestManager.Instance;
        Request request = TextUtils2.applyRetryPolicyAndTag(apiRequests,
                new HeaderObjectRequest(Request.Method.POST,
                        TextUtils2.appendPrefixed(new StringBuilder(), "/v3/location-update/"),
                        payload, NoOpResponseListener.instance, LocationErrorListener.instance),
                "MirozaService");
        manager.requestQueue.add(request);
        // Function2 requires a return value, so Unit is returned; the request itself completes
        // asynchronously.
        return Unit.INSTANCE;
    }

}
