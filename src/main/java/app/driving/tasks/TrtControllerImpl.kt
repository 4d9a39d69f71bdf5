/*
 * Runs a state machine over NONE, INITIALIZING and STARTED. initialize, start, stop and close each
 * check and change state on the caller's thread. Each then queues a task on the executor, and that
 * task receives this controller and does the real work. Because state changes before the task
 * runs, state shows what was last requested, not what has finished. The allowed order is
 * initialize, then start, then processLocation and acknowledgeTollCrossing as often as needed,
 * then stop. After stop, start may be called again; close resets everything.
 */
@file:OptIn(app.location.base.SdkMarker::class)

package app.driving.tasks

import app.toll.monitor.TollMonitor
import app.driving.geofence.GeofenceTracker
import app.geo.model.GpsLocation
import app.sdk.exception.SdkException
import app.sdk.logging.LoggerFactory
import app.service.callbacks.LocationUpdater
import app.service.callbacks.ServiceHolder
import app.toll.spatial.SpatialRepository
import app.driving.tasks.TrtController.State.INITIALIZING
import app.driving.tasks.TrtController.State.NONE
import app.driving.tasks.TrtController.State.STARTED
import com.miroza.data.model.session.DrivingSessionInfo
import java.util.concurrent.ScheduledExecutorService

class TrtControllerImpl(

        @JvmField val locationManager: GeofenceTracker,
        @JvmField val tollsRepository: TollMonitor,
        @JvmField val spatialRepository: SpatialRepository,
        val executorService: ScheduledExecutorService,
        sdkLogging: LoggerFactory

) : TrtController {

    @JvmField val logger = sdkLogging.createLogger("TrtController")

    /**
     * Public through JvmField, so the queued tasks, which hold this controller, can read it
     * directly.
     */
    @JvmField
    var state = NONE

    override fun getState() = state

    override fun initialize(tollsVersion: String) {
        // Only NONE is accepted, so a second initialize throws even after stop. For example,
        // initialize, start, stop, initialize fails because state is INITIALIZING.
        if (state != NONE) {
            val msg = "TrtController has been initialized"
            logger.error(msg)
            throw SdkException(msg)
        }
        state = INITIALIZING
        executorService.execute(
                InitTollsTask(this, tollsVersion))
    }

    override fun start(listener: LocationUpdater,
                       onTollCrossedListener: ServiceHolder) {
        // Reads state once so that both checks and the change below see the same value.
        val current = state
        if (current == NONE) {
            val msg = "TrtController hasn't been initialized"
            logger.error(msg)
            throw SdkException(msg)
        }
        if (current == STARTED) {
            val msg = "TrtController has already been started"
            logger.error(msg)
            throw SdkException(msg)
        }
        // Set before OnConnectedTask runs, so a processLocation call right after start is accepted
        // while connection work is still queued.
        state = STARTED
        executorService.execute(
                OnConnectedTask(this, listener, onTollCrossedListener))
    }

    override fun stop() {
        val current = state
        // Stopping while not started is only logged; unlike the other calls, it never throws.
        if (current != STARTED) {
            logger.debug("stopProcessing(): state - $current")
            return
        }
        // Returns to INITIALIZING rather than NONE, so start can follow without initializing
        // again.
        state = INITIALIZING
        executorService.execute(
                StopTask(this))
    }

    override fun close() {
        logger.debug("TRT close()")
        // Accepted from any state, even NONE; CloseTask is always queued, and initialize becomes
        // legal again.
        state = NONE
        executorService.execute(
                CloseTask(this))
    }

    override fun acknowledgeTollCrossing(session: DrivingSessionInfo) {
        logger.debug("notifyTollCrossingEventConsumed(): $session")
        // No state check: acknowledgements are queued in any phase.
        executorService.execute(NotifyConsumedTask(this, session))
    }

    override fun processLocation(location: GpsLocation) {
        // Each accepted fix becomes its own LocationUpdateTask.
        if (state != STARTED) {
            val msg = "TrtController hasn't been started"
            logger.error(msg)
            throw SdkException(msg)
        }
        executorService.execute(
                LocationUpdateTask(this, location))
    }
}
