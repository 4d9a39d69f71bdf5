/*
 * Bundles two location checks. Services asks the GPS detector whether GPS is on. Permission asks
 * the permission detector whether location is enabled.
 */
package app.core.main.data.location

import app.geofence.update.FuelStationLocalSource
import app.geofence.update.LocationPermissionDetector

/** The location permission and whether the location services are on. */
class LocationPermissionChecker(val locationServices: Services, val locationPermission: Permission) {

    class Services(private val gpsStateDetector: FuelStationLocalSource) {
        fun isEnabled(): Boolean = gpsStateDetector.isGpsEnabled()
    }

    class Permission(private val permissionDetector: LocationPermissionDetector) {
        fun isGranted(): Boolean = permissionDetector.isLocationEnabled()
    }
}
