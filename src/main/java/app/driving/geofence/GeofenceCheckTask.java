/*
 * Runnable that, while its tracker is not closed, walks the session manager's active sessions
 * under the manager's lock. Each session that has outlived the timeout is handed, with the
 * tracker's latest point, to the manager to be resolved.
 */
package app.driving.geofence;

import app.util.AppExtensions;
import com.miroza.data.model.session.DrivingSessionInfo;


import java.util.concurrent.ConcurrentLinkedQueue;

import app.driving.sessions.DrivingSessionManager;
import app.geo.model.GpsLocation;

public final class GeofenceCheckTask implements Runnable {

  public final GeofenceTracker tracker;

  public GeofenceCheckTask(GeofenceTracker tracker) {
    this.tracker = tracker;
  }

  @Override public final void run() {
    GeofenceTracker gt = tracker;
    // A closed tracker turns the whole run into a no-op, so tasks still queued after shutdown do
    // nothing.
    if (!gt.closed.get()) {
      DrivingSessionManager manager = gt.sessionManager;
      GpsLocation location = gt.currentPoint;
      // Locking the manager serializes this pass with other code that synchronizes on it, such as
      // session creation in NewSessionFactory.
      synchronized (manager) {
        manager.log.debug("checkActiveGeofences(): " + location);
        ConcurrentLinkedQueue<DrivingSessionInfo> sessions = manager.activeSessions;
        if (sessions != null) {
          // One timestamp serves the whole pass. If the timeout were 300 and a session entered at
          // 1000, it would be resolved once now reaches 1301.
          long now = AppExtensions.currentTimeSeconds();
          for (DrivingSessionInfo info : sessions) {
            // Sessions no older than SESSION_TIMEOUT_SECONDS (strict greater-than) are skipped in
            // this pass.
            if (now - info.getEntranceTimeSeconds() > DrivingSessionManager.SESSION_TIMEOUT_SECONDS) {
              manager.resolveOpenedSession(info, location);
            }
          }
        }
      }
    }
  }
}
