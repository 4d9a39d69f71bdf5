/*
 * Geocodes a free-text address on the geocoder's IO dispatcher and reports through the view
 * model's LiveData: Empty first, then Success carrying the location and whether it is the start
 * point.
 */
package app.trip.geocoding

import com.miroza.ptandroid.R
import app.dashboard.modules.Result
import app.location.geocode.GeocodeException
import app.location.geocode.GetFromLocationContinuation
import app.map.error.ErrorCause
import kotlinx.coroutines.withContext

suspend fun geocodeAddress(
    viewModel: TripLocationsGeocodingViewModel,
    address: String,
    isStartLocation: Boolean
) {
    viewModel.resultLiveData.value = Result.Empty
    try {
        // Only the lookup runs on the IO dispatcher; the LiveData value assignments stay on the
        // caller's context, which setValue requires to be the main thread.
        val geocodedLocation = withContext(
            viewModel.locationGeocoder.coroutineDispatchers.ioDispatcher
        ) { GetFromLocationContinuation(viewModel.locationGeocoder, locationName = address).run() }
        val data = TripLocationGeocodingResult(isStartLocation, geocodedLocation)

        viewModel.resultLiveData.value = Result.Success(data = data)
    } catch (e: GeocodeException) {
        val message = viewModel.resourcesProvider.getString(R.string.location_error)
        val error = ErrorCause(message, recoverable = true)

        viewModel.resultLiveData.value = Result.Failure(error)
    }
}
