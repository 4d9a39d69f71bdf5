/*
 * Starts toll-crossing monitoring only when every precondition read from
 * TollMonitoringDependencies holds, and otherwise does nothing.
 */
package j.a.a.v1.tolls

class TollCrossStarter(
    private val toggleTollCrossMonitoring: TollCrossMonitor,
    private val canStartTollCrossMonitoring: TollMonitoringDependencies,
) {
    fun startIfAllowed() {
        // All seven checks must pass: location enabled, GPS enabled, service not already started,
        // user active and verified, paid tolls not downloading, and the stored toll cache valid;
        // && stops at the first one that fails.
        if (
            canStartTollCrossMonitoring.locationPermissionDetector.isLocationEnabled() &&
            canStartTollCrossMonitoring.gpsStateDetector.isGpsEnabled() &&
            !canStartTollCrossMonitoring.serviceRunningState.started.get() &&
            canStartTollCrossMonitoring.userActivationState.isActive &&
            canStartTollCrossMonitoring.userActivationState.isVerified &&
            !canStartTollCrossMonitoring.mirozaSDK.paidTollsService.isDownloading &&
            canStartTollCrossMonitoring.storedTollsChecker.isCacheValid()
        ) {
            toggleTollCrossMonitoring.start()
        }
    }
}
