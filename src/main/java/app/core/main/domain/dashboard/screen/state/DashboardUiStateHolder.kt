package app.core.main.domain.dashboard.screen.state

import androidx.lifecycle.MutableLiveData
import app.dashboard2.DashboardUiState
import app.geofence.update.FuelStationLocalSource

/** The dashboard's UI state; the location state is read once when the holder is made. */
class DashboardUiStateHolder(gpsStateDetector: FuelStationLocalSource) {
    val uiState = MutableLiveData(DashboardUiState(locationEnabled = gpsStateDetector.isGpsEnabled()))

    fun current(): DashboardUiState = checkNotNull(uiState.value)

    fun currentState(): DashboardUiState = current()
}
