/*
 * Handles one GPS fix on the owner's GeofenceTracker. A fix is dropped when the tracker is closed
 * or the validator rejects it. Otherwise the fix shifts the previous and current points and is
 * appended to each active session's device path. The index is then queried for tolls inside the
 * box between the two points, and a session is opened for each toll that has none pending.
 * Tracking switches between approximate and precise mode, and any session whose toll envelope no
 * longer meets the latest point is closed. Session changes are made while holding the session
 * manager's lock.
 */
package app.driving.tasks;

import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.data.model.toll.TollInfoData;

import app.driving.geofence.GeofenceTracker;
import app.driving.geofence.NewSessionFactory;
import app.driving.sessions.DrivingSessionManager;
import app.geo.model.GpsLocation;
import app.sdk.logging.Logger;
import app.service.callbacks.LocationUpdater;
import app.toll.sxm.geo.SxmGeometry;
import app.toll.sxm.geo.SxmRegistry;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;

public final class LocationUpdateTask implements Runnable {

    public final TrtControllerImpl owner;
    public final GpsLocation location;

    public LocationUpdateTask(TrtControllerImpl owner, GpsLocation location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        GpsLocation location = this.location;
        GeofenceTracker geofenceTracker = owner.locationManager;
        if (geofenceTracker.closed.get()) {
            geofenceTracker.log.debug("stop handler is true");
            return;
        }
        if (!geofenceTracker.locationValidator.isValid(location)) {
            geofenceTracker.log.debug("Received invalid location - ignoring");
            return;
        }
        // On the first valid fix, previousPoint is null, so both points become this fix and the
        // query box shrinks to a single point; after that, the old current point becomes the
        // previous one.
        geofenceTracker.previousPoint = geofenceTracker.previousPoint == null ? location : geofenceTracker.currentPoint;
        geofenceTracker.currentPoint = location;
        Logger registryLog = SxmRegistry.log;
        DrivingSessionManager sessionManager = geofenceTracker.sessionManager;
        // Locking the manager keeps this append from interleaving with the session adds and closes
        // below, which take the same lock.
        synchronized (sessionManager) {
            sessionManager.log.debug("addLocationToActiveSessions(): " + location);
            ConcurrentLinkedQueue<DrivingSessionInfo> sessions = sessionManager.activeSessions;
            if (sessions != null) {
                for (DrivingSessionInfo info : sessions) {
                    info.getDevicePath().add(location.geoPoint);
                }
            }
        }
        GpsLocation previousPoint = geofenceTracker.previousPoint;
        GpsLocation currentPoint = geofenceTracker.currentPoint;
        boolean tollsFound = false;
        detection:
        if (!geofenceTracker.repository.isBuilding()) {
            // The envelope spanned by the two points is used as the search box, and candidates are
            // tolls whose indexed bounds overlap it.
            List tolls = geofenceTracker.repository.getSpatialIndex().query(new Envelope(previousPoint.geoPoint, currentPoint.geoPoint));
            if (tolls.size() > 0) {
                geofenceTracker.log.debug("pathIntersectsTollGeofence(): toll(s) detected");
                Coordinate from = previousPoint.geoPoint;
                Coordinate to = currentPoint.geoPoint;
                double threshold = GeofenceTracker.DISTANCE_THRESHOLD;
                Logger geometryLog = SxmGeometry.log;
                // a jump larger than the threshold on either axis is not taken as a crossing
                if (Math.abs(to.y - from.y) > threshold || Math.abs(to.x - from.x) > threshold) {
                    geofenceTracker.log.debug("pathIntersectsTollGeofence(): false");
                    // Leaving the labelled block skips the session loop as well, so a jump larger
                    // than the threshold on either axis opens no sessions and leaves tollsFound
                    // false; for example, an x change of twice the threshold counts as no
                    // crossing.
                    break detection;
                }
                tollsFound = true;
            }
            // Runs over every candidate; an empty result adds nothing and tollsFound stays false.
            for (TollInfoData tollInfoData : (List<TollInfoData>) tolls) {
                ConcurrentLinkedQueue<DrivingSessionInfo> sessions = geofenceTracker.sessionManager.activeSessions;
                // New sessions are opened only while the queue exists and holds fewer than 100
                // sessions.
                if (sessions != null && sessions.size() < 100) {
                    DrivingSessionManager manager = geofenceTracker.sessionManager;
                    String tollId = tollInfoData.getTollId();
                    NewSessionFactory sessionFactory = new NewSessionFactory(geofenceTracker, tollInfoData);
                    synchronized (manager) {
                        manager.log.debug("addSessionIfNotExists(): id= " + tollId);
                        // A toll id stays in pendingTollIds until NotifyConsumedTask removes it,
                        // so a second session for the same toll is not opened in the meantime.
                        if (!manager.pendingTollIds.contains(tollId)) {
                            DrivingSessionInfo info = (DrivingSessionInfo) sessionFactory.invoke();
                            ConcurrentLinkedQueue<DrivingSessionInfo> activeSessions = manager.activeSessions;
                            if (activeSessions == null) {
                                // Skips to the next toll and releases the lock as the synchronized
                                // block exits.
                                continue;
                            }
                            if (!activeSessions.contains(info)) {
                                // The session is stored in the repository before its toll id is
                                // recorded and it joins the active queue.
                                manager.sessionsRepository.saveSessionOrRemoveDuplicates(info);
                                manager.pendingTollIds.add(info.getToll().getTollId());
                                activeSessions.add(info);
                                manager.log.debug("New session obj added with ID:\t" + info.getId());
                            }
                        }
                    }
                }
            }
        }
        // Approximate with no toll restores the sessions; approximate with a toll switches to
        // precise; precise with no toll returns to approximate; precise with a toll changes
        // nothing.
        if (!tollsFound && geofenceTracker.approximate) {
            geofenceTracker.sessionManager.restoreActiveSessions();
        } else if (tollsFound && geofenceTracker.approximate) {
            geofenceTracker.log.debug("changeLocationTrackingFrequencyToPrecise()");
            geofenceTracker.approximate = false;
            geofenceTracker.log.debug("starting precise location tracking");
            LocationUpdater locationRequest = geofenceTracker.locationRequest;
            if (locationRequest != null) {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Updates are requested with the values 1000 and 500 in milliseconds; if no
                // updater is set, only the flag changes.
                locationRequest.requestLocationUpdates(1000, 500, timeUnit);
            }
        } else if (!tollsFound) {
            geofenceTracker.startApproximateTracking();
        }
        DrivingSessionManager closingManager = geofenceTracker.sessionManager;
        GpsLocation latestPoint = geofenceTracker.currentPoint;
        synchronized (closingManager) {
            ConcurrentLinkedQueue<DrivingSessionInfo> sessions = closingManager.activeSessions;
            if (sessions != null && latestPoint != null) {
                for (DrivingSessionInfo info : sessions) {
                    TollInfoData toll = info.getToll();
                    // A session is closed, with the latest point passed along, once that point's
                    // shape stops intersecting its toll's envelope.
                    if (!latestPoint.geoShape.intersects(toll.getEnvelope())) {
                        closingManager.log.debug("Leaving toll geofence for: " + toll.getName() + ". Closing session " + info.getId());
                        closingManager.resolveOpenedSession(info, latestPoint);
                    }
                }
            }
        }
    }
}
