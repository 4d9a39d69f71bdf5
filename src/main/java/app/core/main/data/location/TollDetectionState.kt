package app.core.main.data.location

import app.geofence.update.RunOnceFlag
import java.util.concurrent.atomic.AtomicBoolean

/** Whether the toll detection service runs: the flag the service sets when it starts. */
class TollDetectionState(private val serviceRunningState: RunOnceFlag) {
    val running: AtomicBoolean get() = serviceRunningState.started
}
