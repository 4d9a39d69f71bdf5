/*
 * Reverse-geocodes one coordinate pair through the view model's geocoder. It stores the resolved
 * state code under the "state" preference and then posts the result, possibly null, to the view
 * model's location.
 */
package region.state

import app.util.AppExtensions

class UserLocationUpdateCoroutine(
    private val viewModel: UserLocationGeocodeViewModel,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke() {
        val receipt =
            viewModel.reverseGeocoder.geocode(latitude, longitude)
        with(viewModel) {
            // A null result or missing state stores an empty string.
            val stateCode = receipt?.locationState.orEmpty()
            // Record the resolved state code before publishing the location
            AppExtensions.setPreference("state", stateCode)
            mutableLocation.postValue(receipt)
        }
    }
}
