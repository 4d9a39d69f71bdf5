/*
 * Keeps the dashboard UI state in LiveData, seeded once at construction with whether GPS is
 * enabled. uiState2 returns that state and throws IllegalStateException if it is unset.
 */
package app.dashboard2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geofence.update.FuelStationLocalSource

class DashboardViewModel(
    gpsStateDetector: FuelStationLocalSource
) : ViewModel() {

    private val state = MutableLiveData<DashboardUiState>()

    init {
        state.value = DashboardUiState(locationEnabled = gpsStateDetector.isGpsEnabled())
    }

    val uiState2: DashboardUiState
        get() = checkNotNull(state.value) { "Initial dashboard UI state is not set" }
}
