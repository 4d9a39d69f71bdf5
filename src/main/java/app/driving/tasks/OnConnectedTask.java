/*
 * Runnable that starts tracking on the owner's GeofenceTracker. It reopens the tracker and stores
 * the location updater on it and the service holder on its session manager. It then restores the
 * active sessions and begins approximate tracking. Finally it schedules a GeofenceCheckTask every
 * 10 minutes, starting 10 minutes from now.
 */
package app.driving.tasks;

import app.driving.geofence.GeofenceCheckTask;
import app.driving.geofence.GeofenceTracker;
import app.driving.sessions.DrivingSessionManager;
import app.service.callbacks.LocationUpdater;
import app.service.callbacks.ServiceHolder;

import java.util.concurrent.TimeUnit;

public final class OnConnectedTask implements Runnable {

    public final TrtControllerImpl owner;
    public final LocationUpdater listener;
    public final ServiceHolder tollCrossedListener;

    public OnConnectedTask(TrtControllerImpl owner, LocationUpdater listener,
                           ServiceHolder tollCrossedListener) {
        this.owner = owner;
        this.listener = listener;
        this.tollCrossedListener = tollCrossedListener;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        LocationUpdater listener = this.listener;
        ServiceHolder tollCrossedListener = this.tollCrossedListener;
        GeofenceTracker geofenceTracker = owner.locationManager;
        geofenceTracker.log.debug("onConnected()");
        // The flag must be cleared here; while it is set, LocationUpdateTask drops every fix.
        geofenceTracker.closed.set(false);
        // LocationUpdateTask uses this updater to request precise updates once a toll is found.
        geofenceTracker.locationRequest = listener;
        DrivingSessionManager sessionManager = geofenceTracker.sessionManager;
        sessionManager.serviceHolder = tollCrossedListener;
        sessionManager.restoreActiveSessions();
        geofenceTracker.startApproximateTracking();
        geofenceTracker.log.debug("startInactiveGeofenceCleanupTask()");
        // The handle returned by the scheduler is kept in cleanupTask.
        geofenceTracker.cleanupTask = geofenceTracker.scheduler.scheduleAtFixedRate(
                new GeofenceCheckTask(geofenceTracker), 10L, 10L, TimeUnit.MINUTES);
        owner.logger.debug("TRT started");
    }
}
