package app.trip.geocoding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class PlayerViewModel(
    private val handle: SavedStateHandle
) : ViewModel() {

    /**
     * Backed by SavedStateHandle, so the value survives process recreation.
     */
    private val tripModeState = handle.getLiveData<Boolean>(TRIP_MODE_STATE_KEY)

    /**
     * A missing key reads as off.
     */
    fun isTripModeOn(): Boolean = tripModeState.value ?: false
}
