/*
 * Shows parking travel info from a route's duration (first) and distance (second). It only runs
 * while the map items state is Parkings and the pair is non-null, and ParkingEtaUpdater writes the
 * label.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.dashboard.mapitems.MapItemsState
import kotlin.Pair

class RouteSelectionObserver(val tripPlannerFragment: TripPlannerFragment) : Observer<Pair<Long, Float>?> {

    override fun onChanged(durationDistance: Pair<Long, Float>?) {
        tripPlannerFragment.mapItemsViewModel.state.let { it is MapItemsState.Parkings }.let {
            if (it && durationDistance != null) {
                tripPlannerFragment.showGasParkingInfo(durationDistance.first, durationDistance.second, ParkingEtaUpdater(this))
            }
        }
    }
}
