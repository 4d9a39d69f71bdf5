/*
 * Resets the trip planner after any estimation error: the selection, queued requests and routes
 * are cleared, then Failure is posted with the exception.
 */
package app.bralanix

class TripPlannerErrorHandler(
    private val viewModel: TripPlannerViewModel
) : (TripPlannerViewModel.EstimationException) -> Unit {
    override fun invoke(exception: TripPlannerViewModel.EstimationException) {
        viewModel.selectedRouteId = ""
        viewModel.requestQueue.clear()
        viewModel.routesById.clear()
        viewModel.mutableState.postValue(
            TripPlannerViewModel.TripPlannerState.Failure(
                exception
            )
        )
    }
}
