/*
 * Observer that drives the trip planner screen from planner states. It acts only while trip mode
 * is active and the state is not Idle. Downloaded routes are drawn. Reset and Failure hide map
 * items and clear the binding state. Estimated tolls replace routeList, refresh the details
 * fragment and log an analytics event. Errors show a dialog, a toast or the route error listener,
 * most of them after resetting the trip.
 */
package app.map.ui

import android.view.View
import androidx.lifecycle.Observer
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.showErrorDialog
import app.extensions.showToast
import app.bralanix.TripPlannerError
import app.bralanix.TripPlannerViewModel.TripPlannerState
import com.miroza.ptandroid.R

class TripStateObserver<T>(val fragment: TripPlannerFragment) : Observer<T> {
  override fun onChanged(it: T?) {
    val state = it as TripPlannerState?

    with(fragment) {
      // A null state also falls through to the final else and does nothing.
      if (!tripModeViewModel.isTripModeActive() || state is TripPlannerState.Idle)
        return@with

      when (state) {
        is TripPlannerState.RoutesDownloaded -> {
          showRoutes(state.routes.toMutableList())
        }

        is TripPlannerState.Reset -> {
          setTopHeaderEnabled(false)
          with(requireBinding()) {
            estimateButton.visibility = View.GONE
            userLocationButton.visibility = View.GONE
            mapViewHelper.setMapItemsVisible(false)
            clearBindingState()
            routeDetailsContainer.footer.visibility = View.VISIBLE
            routeDetailsContainer.clearRoute.visibility = View.VISIBLE

          }
          clearStartEndMarkers()
          // Reset relies on an origin marker being present. The camera recentres on it at zoom 11.
          val origin =
            mapViewHelper.originMarker!!.position
          mapViewHelper.centerCamera(origin)
          mapViewHelper.setZoom(11f)
        }

        is TripPlannerState.Failure -> {
          mapViewHelper.setMapItemsVisible(false)
          clearBindingState()
          setTopHeaderEnabled(false)
        }

        is TripPlannerState.TollsEstimated -> {
          // Old routes are cleared before routeList is replaced. RouteSelectObserver looks up
          // clicked route ids in this list.
          clearRoutes()
          setTopHeaderEnabled(true)
          routeList = state.estimatedRoutes.toMutableList()
          updateDirectionsVisibility()
          detailsFragment?.showRoutes(routeList)
          analytics.tracker.logEvent("generated_trip")
          requireBinding().userLocationButton.visibility = View.VISIBLE // show the current location button
        }

        is TripPlannerState.Error -> {
          requireBinding().userLocationButton.visibility = View.VISIBLE
          // A server message keeps the trip and only clears routes. Request failures, generic
          // errors and any other error reset the trip first.
          when (val error = state.error) {
            is TripPlannerError.ServerMessage -> {
              clearRoutes()
              setTopHeaderEnabled(true)
              showErrorDialog(requireContext(), error.message, null)
            }

            is TripPlannerError.RequestFailed -> {
              resetTrip()
              // The Volley error is passed on together with the currently selected route id.
              RouteErrorListener(this, selectedRouteId).onErrorResponse(error.volleyError)
            }

            is TripPlannerError.Generic -> {
              resetTrip()
              showToast(R.string.routes_error)
            }

            else -> resetTrip()
          }
        }

        else -> Unit
      }
    }

  }

}
