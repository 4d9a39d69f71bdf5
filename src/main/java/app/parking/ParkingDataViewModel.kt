/*
 * Geocodes a parking search into searchResult, and refreshes stored parking data by fetching a
 * list with the injected executor and saving it in the repository. Both methods are suspend
 * functions that the caller must run in a coroutine.
 */
package app.parking

import app.parking.data.ParkingDataProvider
import app.parking.data.http.HttpMethod
import app.domain.settings.RemoteConfigSource
import app.location.geocode.GeocodeException
import app.location.geocode.LocationGeocoder
import app.location.geocode.GeocodedLocation
import app.map.error.ErrorCause
import app.parking2.ParkingDataRepository
import app.dashboard.modules.Result
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData

class ParkingDataViewModel(
    private val parkingRepository: ParkingDataRepository,
    private val parkingDataProvider: ParkingDataProvider,
    private val featureResolver: RemoteConfigSource,
    private val locationGeocoder: LocationGeocoder,
    private val parkingDataExecutor: suspend (HttpMethod, String, Map<String, String>) -> String
) : ViewModel() {
    /**
     * Stays null until the first search either yields a location or fails.
     */
    private val mutableSearchResult: MutableLiveData<Result<GeocodedLocation>?> = MutableLiveData(null)
    val searchResult: LiveData<Result<GeocodedLocation>?> = mutableSearchResult

    companion object {}



    suspend fun searchParking(
        s: String,
    ) {
        try {
            // A null geocoder result posts nothing, so observers keep the previous value.
            locationGeocoder.getFromLocation(s)?.also {
                mutableSearchResult.postValue(Result.Success(it))
            }
        }catch (ge: GeocodeException) {
            // Unlike the success path, this sets the value directly, which LiveData allows only on
            // the main thread.
            mutableSearchResult.value = Result.Failure(ErrorCause("geocoding failed", true))
        }
    }

    suspend fun updateParkingDataIfNeeded() {
        try {
            // Any exception from the fetch or the insert is caught and only printed, so callers
            // see no failure.
            parkingDataProvider.fetchParkingList(parkingDataExecutor).also {
                parkingRepository.insertParkingList(it)
            }
        }catch (e: Exception){
            e.printStackTrace()
            "Parking data downloading failed: ${Unit}"
        }

    }
}
