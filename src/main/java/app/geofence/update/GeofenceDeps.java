package app.geofence.update;

import app.location.geo.impl.RegionChangeDetector;
import app.service.callbacks.ServiceRef;
import app.driving.tasks.TrtController;

/**
 * Holder of the collaborators geofence update actions need; every field is set once.
 */
public class GeofenceDeps {

    public final TrtController appContext;
    public final ServiceRef geofenceService;
    public final RegionChangeDetector tollRepository;
    public final LocationStateListener geofenceHandler;

    /**
     * Argument order differs from field order: tollRepository comes before geofenceService.
     */
    public GeofenceDeps(TrtController appContext, RegionChangeDetector tollRepository,
                        ServiceRef geofenceService, LocationStateListener geofenceHandler) {
        this.appContext = appContext;
        this.tollRepository = tollRepository;
        this.geofenceService = geofenceService;
        this.geofenceHandler = geofenceHandler;
    }
}
