/*
 * Observer for one-shot route map events. It clears the start and end markers, then highlights a
 * clicked route or moves the camera to a clicked point or toll at zoom 13.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.analytics.livedata.LiveEvent as Event
import app.bralanix.TripPlannerViewModel.MapEvent as RouteMapEvent

class RouteSelectObserver<T>(val fragment: TripPlannerFragment) : Observer<T> {
  override fun onChanged(it: T?) {
    fragment.apply {
      // Each event is consumed once. An event that was already handled returns before any markers
      // are cleared.
      val r = (it as Event<RouteMapEvent>).getContentIfNotHandled() ?: return

      // Remove the start and end markers first
      clearStartEndMarkers()
      when (r) {
        is RouteMapEvent.RouteClickEvent -> {
          // Routes are matched by id in the fragment's current routeList. An unknown id returns
          // with the markers already cleared.
          val selected = routeList.firstOrNull { it.getId() == r.routeId } ?: return
          mapViewHelper.highlightRoute(selected.points)
        }

        is RouteMapEvent.RoutePointClickEvent -> {
          mapViewHelper.moveCamera(r.position, 13f)
        }

        is RouteMapEvent.RouteTollClickEvent -> {
          mapViewHelper.moveCamera(r.position, 13f)
        }
      }

    }
  }

}
