/*
 * Bundles what TollCrossStarter reads to decide whether monitoring may start: account flags, app
 * services, location and GPS detectors, a run-once flag and a toll count checker.
 */
package j.a.a.v1.tolls

import app.AppServices
import app.v1.useraccount.UserAccountFlags
import app.geofence.update.FuelStationLocalSource
import app.geofence.update.LocationPermissionDetector
import app.geofence.update.RunOnceFlag
import app.tolls.TollCountChecker

class TollMonitoringDependencies(
    val userActivationState: UserAccountFlags,
    val mirozaSDK: AppServices,
    val locationPermissionDetector: LocationPermissionDetector,
    val serviceRunningState: RunOnceFlag,
    val gpsStateDetector: FuelStationLocalSource,
    val storedTollsChecker: TollCountChecker,
) {
}
