/*
 * Restarts the toll locator with the given intervals and a fresh LocationReceiver when the service
 * has location permission; otherwise it stops monitoring.
 */
package app.service.callbacks;

import com.miroza.ptandroid.services.MirozaService;

import java.util.concurrent.TimeUnit;

public final class LocationUpdater {
    public final MirozaService service;

    public final void requestLocationUpdates(int interval, int fastestInterval, TimeUnit timeUnit) {
        int id = MirozaService.DEFAULT_ID;
        if (this.service.hasLocationPermission()) {
            if (this.service.tollLocator == null) {
                this.service.ensureInitialized();
            }
            // Stopping first keeps an earlier subscription from running alongside the new one.
            this.service.tollLocator.stop();
            this.service.tollLocator.start(interval, fastestInterval, new LocationReceiver(this.service));
            return;
        }
        this.service.stopMonitoring();
    }

    public LocationUpdater(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
