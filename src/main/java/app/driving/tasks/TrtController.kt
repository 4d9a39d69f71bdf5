/*
 * Declares the toll tracking lifecycle: initialize with a tolls version, start with the location
 * and toll-crossing listeners, feed GPS fixes, acknowledge crossings, stop and close. getState
 * reports the current phase.
 */
package app.driving.tasks

import app.geo.model.GpsLocation
import app.service.callbacks.LocationUpdater
import app.service.callbacks.ServiceHolder
import com.miroza.data.model.session.DrivingSessionInfo

interface TrtController {

    fun initialize(tollsVersion: String)

    fun start(listener: LocationUpdater, onTollCrossedListener: ServiceHolder)

    fun stop()

    fun close()

    fun processLocation(location: GpsLocation)

    fun acknowledgeTollCrossing(session: DrivingSessionInfo)

    fun getState(): State

    enum class State {
        NONE, INITIALIZING, STARTED
    }
}
