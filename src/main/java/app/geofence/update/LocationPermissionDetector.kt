/*
 * Checks the location permission against MiroZaApp's application context, so callers pass no
 * context.
 */
package app.geofence.update

import app.ui.isLocationPermissionGranted
import com.miroza.ptandroid.MiroZaApp

class LocationPermissionDetector {

    fun isLocationEnabled(): Boolean {
        return MiroZaApp.appContext.isLocationPermissionGranted()
    }
}
