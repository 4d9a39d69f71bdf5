package app.device.tracking;

import app.location.model.TrackedLocation;

/**
 * Receives each tracked location, and stops tracking when stop() is called.
 */
public interface TrackingController {

    void onLocationUpdate(TrackedLocation location);

    void stop();
}
