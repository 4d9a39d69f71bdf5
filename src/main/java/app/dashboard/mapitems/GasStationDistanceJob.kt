package app.dashboard.mapitems

import com.miroza.data.model.location.LocationCoordinates

/**
 * Calculates the distance between two coordinates and posts the distance divided by 17
 * together with the distance in miles
 */
class GasStationDistanceJob(
    private val viewModel: HomeMapItemsViewModel,
    private val origin: LocationCoordinates,
    private val destination: LocationCoordinates) {


    /**
     * Runs synchronously on the caller's thread.
     */
    operator fun invoke() {
        invokeSuspend()
    }

    fun create(): GasStationDistanceJob {
        return GasStationDistanceJob(viewModel, origin, destination)
    }

    fun invokeSuspend() {
        var st = viewModel.distanceCalculator.distanceBetween(origin, destination)
        // postValue allows a background thread. Taking st as metres, 1700 posts (100, about 1.06
        // miles).
        viewModel.gasDistance.postValue(Pair((st / 17).toLong(), 0.000621371f * st)) // convert to miles

    }
}
