/*
 * Keeps the trip-mode flag in a SavedStateHandle so it survives process recreation. isTripModeOn
 * treats an unset value as false, and isTripModeOnLive exposes the same LiveData.
 */
package app.trip.geocoding

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

const val TRIP_MODE_STATE_KEY = "TRIP_MODE_STATE_KEY"

class PlayerViewModel(
    private val handle: SavedStateHandle
) : ViewModel() {

    val savedStateHandle: SavedStateHandle get() = handle

    private val tripModeState = handle.getLiveData<Boolean>(TRIP_MODE_STATE_KEY)

    fun isTripModeOn(): Boolean = tripModeState.value ?: false

    val isTripModeOnLive: LiveData<Boolean> get() = tripModeState
}
