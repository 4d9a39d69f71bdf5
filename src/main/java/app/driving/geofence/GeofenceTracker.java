/*
 * Holds the state that geofence checks work on: the session manager, spatial repository, location
 * filter, scheduler, the latest two GPS points and a closed flag. GeofenceCheckTask reads that
 * flag before each run. startApproximateTracking switches to approximate mode and asks the current
 * location updater, if one is set, for updates. Closing or shutting down detaches the updater and
 * the manager's service holder, sets the closed flag and cancels any scheduled cleanup task.
 */
package app.driving.geofence;

import app.driving.sessions.DrivingSessionManager;
import app.geo.model.GpsLocation;
import app.service.callbacks.LocationUpdater;
import app.sdk.logging.Logger;
import app.sdk.logging.LoggerFactory;
import app.toll.spatial.SpatialRepository;
import app.toll.sxm.geo.SxmUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GeofenceTracker implements AutoCloseable {

  public static final double DISTANCE_THRESHOLD;
  public final DrivingSessionManager sessionManager;
  public final SpatialRepository repository;
  public final LocationFilter locationValidator;
  public final ScheduledExecutorService scheduler;
  public final Logger log;
  /**
   * GeofenceCheckTask reads currentPoint, and NewSessionFactory dereferences both points, so both
   * must be set before a session is created.
   */
  public GpsLocation previousPoint, currentPoint;
  public boolean approximate = true;
  public LocationUpdater locationRequest;
  public final AtomicBoolean closed = new AtomicBoolean(false);
  public ScheduledFuture<?> cleanupTask = null;

  static {
    // touches SxmUtil so that class is initialized first
    Logger sxmLog = SxmUtil.log;
    DISTANCE_THRESHOLD = 0.0179663041964795;
  }

  public GeofenceTracker(DrivingSessionManager sessionManager, SpatialRepository repository,
      LocationFilter listener, ScheduledExecutorService executor, LoggerFactory loggerFactory) {
    this.sessionManager = sessionManager;
    this.repository = repository;
    this.locationValidator = listener;
    this.scheduler = executor;
    log = loggerFactory.createLogger("LocationManager");
  }

  /**
   * Only flips the mode flag when no location updater is attached; the request itself is skipped.
   */
  public final void startApproximateTracking() {
    log.debug("changeLocationTrackingFrequencyToApproximate()");

    approximate = true;
    log.debug("starting approximate location tracking");
    // TODO: add these constants to some utils and retrieve them from there
    LocationUpdater locationRequest = this.locationRequest;
    if (locationRequest != null) {
      locationRequest.requestLocationUpdates(4000, 2000, TimeUnit.MILLISECONDS);
    }
  }

  @Override
  public void close() {
    log.debug("close()");
    shutdown();
  }

  public void shutdown() {
    log.debug("shutdown()");
    locationRequest = null;
    sessionManager.serviceHolder = null;
    // Setting the flag before cancelling means any check task that starts during shutdown already
    // sees it and returns early.
    closed.set(true);
    ScheduledFuture<?> scheduledTask = this.cleanupTask;
    if (scheduledTask != null) {
      // Passing true interrupts the cleanup task if it is running at that moment.
      scheduledTask.cancel(true);
    }
  }
}
