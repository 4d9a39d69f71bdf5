/*
 * Shows gas station travel info from a route's duration (first) and distance (second). It only
 * runs while the map items state is GasStations and the pair is non-null, and GasStationEtaUpdater
 * does the label update.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.dashboard.mapitems.MapItemsState
import kotlin.Pair

class RouteDurationObserver(val tripPlannerFragment: TripPlannerFragment) : Observer<Pair<Long, Float>?> {
    override fun onChanged(durationDistance: Pair<Long, Float>?) {
        tripPlannerFragment.mapItemsViewModel.state.let { it is MapItemsState.GasStations }.let {
            if (it && durationDistance != null) {
                tripPlannerFragment.showGasParkingInfo(durationDistance.first, durationDistance.second, GasStationEtaUpdater(this))
            }
        }
    }
}
