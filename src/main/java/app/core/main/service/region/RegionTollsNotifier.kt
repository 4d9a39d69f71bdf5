package app.core.main.service.region

import app.core.main.domain.region.NotificationHolder
import app.core.main.domain.region.RegionTollsRepository

/** Tells the dashboard once about each region the user enters. */
class RegionTollsNotifier(private val repository: RegionTollsRepository, private val holder: NotificationHolder) {

    /** True when the state changed from a known one to another. */
    fun onStateChanged(previousState: String, state: String): Boolean {
        if (state.isEmpty() || state == previousState) return false
        if (state != repository.lastRegion()) {
            repository.saveRegion(state)
            holder.regionUpdates.value = state
        }
        return previousState.isNotEmpty()
    }
}
