/*
 * Runnable run after a crossing session is consumed. It removes the session's toll id from the
 * pending set, so a later pass can open a new session for that toll, and deletes the session from
 * the repository. It switches back to approximate tracking when precise tracking is running and
 * the active queue exists but is empty.
 */
package app.driving.tasks;

import com.miroza.data.model.session.DrivingSessionInfo;

import app.driving.geofence.GeofenceTracker;
import app.driving.sessions.DrivingSessionManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class NotifyConsumedTask implements Runnable {

    public final TrtControllerImpl owner;
    public final DrivingSessionInfo session;

    public NotifyConsumedTask(TrtControllerImpl owner, DrivingSessionInfo session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        DrivingSessionInfo session = this.session;
        GeofenceTracker geofenceTracker = owner.locationManager;
        geofenceTracker.log.debug("notifyTollCrossingEventConsumed(): " + session);
        DrivingSessionManager sessionManager = geofenceTracker.sessionManager;
        sessionManager.log.debug("onSessionConsumed(): " + session);
        sessionManager.pendingTollIds.remove(session.getToll().getTollId());
        sessionManager.sessionsRepository.deleteSession(session);
        ConcurrentLinkedQueue<DrivingSessionInfo> sessions = geofenceTracker.sessionManager.activeSessions;
        // Only precise mode drops back; a null queue or any remaining session keeps the current
        // frequency.
        if (!geofenceTracker.approximate && sessions != null && sessions.isEmpty()) {
            geofenceTracker.startApproximateTracking();
        }
    }
}
