/*
 * Writes a route's already formatted duration and distance into the gas station card's arrival
 * label. It is called as a two-string function.
 */
package app.map.ui

import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding
import com.miroza.ptandroid.R

class GasStationEtaUpdater(private val routeDurationObserver: RouteDurationObserver)
    : (String, String) ->
Unit {

    override fun invoke(duration: String, distance: String) {
        // Fails loudly when the fragment's view binding is null, rather than skipping the update
        // silently.
        val binding = routeDurationObserver.tripPlannerFragment.bindingDelegate.binding
                ?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle")
        (binding as MainScreenBinding).gasStationCardLayout.run {
            // The eta_info string takes duration first and distance second.
            gasStationArrivalTimeAndDistance.text = routeDurationObserver.tripPlannerFragment.getString(
                    R.string.eta_info, duration, distance)

            gasStationArrivalTimeAndDistance.isSelected = true
        }
    }
}
