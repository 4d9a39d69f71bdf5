/*
 * Contract for feeding updates, passed as ImageProxy, to a tracker and stopping it.
 */
package app.device.tracking;

import androidx.camera.core.ImageProxy;

public interface TrackingController {

    void onLocationUpdate(ImageProxy location);

    void stop();
}
