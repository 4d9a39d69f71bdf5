package app.core.main.service.detection

import j.a.a.v1.tolls.TollCrossMonitor
import j.a.a.v1.tolls.TollCrossStarter

/**
 * Background toll detection as the dashboard drives it: restart after a toll download or a
 * location mode change, stop while the account cannot use it.
 */
class TollDetectionController(
    val detector: TollCrossMonitor,
    private val starter: TollCrossStarter,
) {
    /** Stops monitoring and starts it again when every condition of TollCrossStarter holds. */
    fun restart() {
        detector.stop()
        starter.startIfAllowed()
    }
}
