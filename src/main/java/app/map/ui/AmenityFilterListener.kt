/*
 * Forwards amenity choices from the parking filter to the trip planner's map items view model.
 */
package app.map.ui

import j.a.a.a.p.b0.d.parkingfilter.OptionsSelectionListener
import app.map.parking.ParkingAmenity
import app.dashboard.mapitems.MapItemsState

internal class AmenityFilterListener(private val tripPlannerFragment: TripPlannerFragment) : OptionsSelectionListener {

    override fun onOptionsSelected(selectedAmenities: List<ParkingAmenity>) {
        // Whatever list arrives, including an empty one, is wrapped as a Parkings state and
        // applied as the new filter.
        tripPlannerFragment.mapItemsViewModel.applyParkingFilters(MapItemsState.Parkings(selectedAmenities))
    }
}
