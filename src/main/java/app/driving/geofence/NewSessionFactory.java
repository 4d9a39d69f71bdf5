/*
 * Kotlin Function0 that builds a new driving session for one toll entry. It creates the session
 * model through the manager's sessions repository while holding the manager's lock. Then, outside
 * the lock, it seeds the device path with the tracker's previous and current points and stamps the
 * entrance time and coordinates from the current point. Last, it fills the extras map with
 * diagnostic strings and returns the session.
 */
package app.driving.geofence;

import com.miroza.ptandroid.models.TollEventUtils;
import app.util.AppExtensions;
import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.data.model.toll.TollInfoData;


import java.util.Map;

import app.driving.sessions.DrivingSessionManager;
import app.geo.model.GpsLocation;

public final class NewSessionFactory implements kotlin.jvm.functions.Function0 {

  public final GeofenceTracker tracker;
  public final TollInfoData tollInfo;

  public NewSessionFactory(GeofenceTracker tracker, TollInfoData tollInfo) {
    this.tracker = tracker;
    this.tollInfo = tollInfo;
  }

  @Override public final Object invoke() {
    DrivingSessionManager manager = tracker.sessionManager;
    DrivingSessionInfo info;
    synchronized (manager) {
      manager.log.debug("createNewSession(): tollInfo " + tollInfo);
      info = manager.sessionsRepository.createNewSessionModel(tollInfo);
    }
    // The path starts with the previous point, then the current one. A null point on the tracker
    // throws here.
    info.getDevicePath().add(tracker.previousPoint.geoPoint);
    info.getDevicePath().add(tracker.currentPoint.geoPoint);
    info.setEntranceTimeSeconds(AppExtensions.currentTimeSeconds());
    info.setGeofenceEntranceLatitude(tracker.currentPoint.lat);
    info.setGeofenceEntranceLongitude(tracker.currentPoint.lon);
    GpsLocation previous = tracker.previousPoint;
    GpsLocation current = tracker.currentPoint;
    Map extras = info.getExtras();
    extras.put("previous point",
        previous.lat + "," + previous.lon + "; isAcceptableAccuracy: " + (previous.accuracy <= 15f)
            + "; time: " + TollEventUtils.longToDateTime(previous.timeMillis, null, "MM/dd/yyyy hh:mm:ss"));
    extras.put("current point",
        current.lat + "," + current.lon + "; isAcceptableAccuracy: " + (current.accuracy <= 15f)
            + "; time: " + TollEventUtils.longToDateTime(current.timeMillis, null, "MM/dd/yyyy hh:mm:ss"));
    // The entry path size is always recorded as 0 at creation.
    extras.put("created entry path size", 0);
    extras.put("start transaction-post check", TollEventUtils.longToDateTime(current.timeMillis, null, "MM/dd/yyyy hh:mm:ss"));
    // Throws if the session model has no toll attached.
    extras.put("num of paths", info.getToll().getPaths().size());
    return info;
  }
}
