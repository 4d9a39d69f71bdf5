/*
 * Downloads directions between two points, parses them into routes and drives the shared view
 * model's state from Reset to either RoutesDownloaded or Failure.
 */
package app.bralanix

import app.bralanix.TripPlannerViewModel.EstimationException.InvalidRoutesException
import app.bralanix.TripPlannerViewModel.TripPlannerState
import com.google.android.gms.maps.model.LatLng

class FetchPathsCoroutine(
        private val viewModel: TripPlannerViewModel,
        private val origin: LatLng,
        private val destination: LatLng,
        private val transportMode: String
) {
    fun invoke() {
        viewModel.mutableState.postValue(TripPlannerState.Reset)
        try {
            // Clearing the selection and route map first means a failed fetch leaves no routes
            // from an earlier request.
            viewModel.selectedRouteId = ""
            viewModel.routesById.clear()
            val url: String = viewModel.buildDirectionsUrl(origin, destination, transportMode)
            val response: String = viewModel.downloadResponse(url)
            val routes = viewModel.parseRoutes(response)
            viewModel.mutableState.postValue(TripPlannerState.RoutesDownloaded(routes))
        } catch (e: InvalidRoutesException) {
            viewModel.mutableState.postValue(TripPlannerState.Failure(e))
        }
    }

}
