/*
 * Sends Success data to showResult and Failure messages to showError. Empty and every other state
 * are ignored, so this observer shows no loading.
 */
package app.trip.geocoding

import androidx.lifecycle.Observer
import app.dashboard.modules.Result

class TripLocationsGeocodingObserver(
    private val view: TripLocationsGeocodingView
): Observer<Result<TripLocationGeocodingResult>> {

    override fun onChanged(state: Result<TripLocationGeocodingResult>) {
        when (state) {
            is Result.Success -> view.showResult(state.data)
            is Result.Failure -> view.showError(state.errorCause.message)
            else -> Unit
        }
    }
}
