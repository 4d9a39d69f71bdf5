/*
 * Location counts as available only when GPS is on and permission is granted; && skips the
 * permission check when GPS is off.
 */
package app.geofence.update

class GpsAndPermissionCheck(
    private val gpsStateDetector: FuelStationLocalSource,
    private val permissionDetector: LocationPermissionDetector,
) {

    fun isLocationAvailable(): Boolean {
        return gpsStateDetector.isGpsEnabled() && permissionDetector.isLocationEnabled()
    }
}
