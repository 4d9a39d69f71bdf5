/*
 * Kotlin callback that receives each Location from the service's toll locator and fans it out. It
 * converts the fix to a GpsLocation and batches it for logging. It feeds the trip controller when
 * that is started, then passes the coordinates and an update action to the region detector. It
 * returns Unit because Function1 requires a value.
 */
package app.service.callbacks;

import android.location.Location;
import android.os.SystemClock;

import app.driving.tasks.TrtController;
import app.geo.model.GpsLocation;
import app.geofence.update.GeofenceDeps;
import app.geofence.update.LocationUpdateAction;
import app.location.logging.MirozaLocationLogger;
import app.location.logging.WriteLocationsContinuation;
import app.location.geo.impl.RegionChangeDetector;

import com.miroza.data.model.location.LocationCoordinates;
import com.miroza.ptandroid.services.MirozaService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationReceiver implements Function1 {
    public final MirozaService service;

    @Override
    public final Object invoke(Object obj) {
        final Location it = (Location) obj;
        GeofenceDeps tollMonitor = this.service.tollMonitor;
        // The last argument is the fix's age in milliseconds: a fix 2.5 s old gives 2,500,000,000
        // ns / 1,000,000 = 2500.
        GpsLocation loc = new GpsLocation(it.getLatitude(), it.getLongitude(), it.getTime(),
                it.getAccuracy(), it.getSpeed(), it.getBearing(), (SystemClock.elapsedRealtimeNanos() - it.getElapsedRealtimeNanos()) / 1000000L);

        // Buffer the location and hand the buffer to the logger unless a write is already running.
        MirozaService listener = (MirozaService) tollMonitor.listener;
        listener.locationBuffer.add(loc);
        // While a write is running the location only waits in the buffer, and the next call that
        // finds the logger idle sends all buffered fixes at once. The array is a fresh copy, so
        // clearing the buffer afterwards leaves the write's data intact.
        if (!listener.locationLogger.isWriting) {
            GpsLocation[] buffered = new GpsLocation[listener.locationBuffer.size()];
            MirozaLocationLogger logger = listener.locationLogger;
            GpsLocation[] params = listener.locationBuffer.toArray(buffered);
            logger.writeLocations(params);
            listener.locationBuffer.clear();
        }

        // The trip controller sees locations only while it is in the STARTED state.
        if (tollMonitor.trtController.getState() == TrtController.State.STARTED) {
            tollMonitor.trtController.processLocation(loc);
        }

        LocationCoordinates coordinates = new LocationCoordinates(it.getLatitude(), it.getLongitude());
        RegionChangeDetector detector = tollMonitor.regionDetector;
        LocationUpdateAction update = new LocationUpdateAction(tollMonitor, it);
        detector.shouldCheckForRegionChangeAndUpdate(coordinates, update);
        return Unit.INSTANCE;
    }

    public LocationReceiver(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
