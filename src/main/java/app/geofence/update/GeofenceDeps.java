/*
 * Holds the four collaborators used by geofence updates and only stores them. LocationUpdateAction
 * reads the service reference to reach the request data store.
 */
package app.geofence.update;

import app.location.geo.impl.RegionChangeDetector;
import app.service.callbacks.ServiceRef;
import app.driving.tasks.TrtController;

public class GeofenceDeps {

    public final TrtController trtController;
    public final ServiceRef geofenceService;
    public final RegionChangeDetector regionDetector;
    public final LocationStateListener listener;

    /**
     * Parameter names differ from the fields they fill: appContext goes to trtController, and
     * tollRepository goes to regionDetector.
     */
    public GeofenceDeps(TrtController appContext, RegionChangeDetector tollRepository,
                        ServiceRef geofenceService, LocationStateListener geofenceHandler) {
        this.trtController = appContext;
        this.regionDetector = tollRepository;
        this.geofenceService = geofenceService;
        this.listener = geofenceHandler;
    }
}
