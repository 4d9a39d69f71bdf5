/*
 * On the card's navigate button, hides the parking card and opens that parking's details for a
 * time window passed as epoch milliseconds.
 */
package app.map.ui

import android.view.View
import app.map.parking.MapItemParking
import app.ui.binding.ParkingCardLayoutBinding
import java.util.Date

internal class ParkingDateClickListener(private val parkingBinding: ParkingCardLayoutBinding,
                                        private val tripPlannerFragment: TripPlannerFragment,
                                        private val parking: MapItemParking) : View.OnClickListener {

    override fun onClick(v: View?) {
        parkingBinding.parkingView.visibility = View.GONE
        // An existing search supplies both ends of the window. Without one, the window comes from
        // the time picker's date, or the current time when no date is set.
        tripPlannerFragment.parkingSearchPanel.parkingSearch?.let { search ->
            tripPlannerFragment.parkingNavigator.value.openParking(parking.id, search.start.time, search.end.time)

        } ?: run {
            // Start and end each read the picker on their own and each fall back to a fresh Date.
            // The end is addHourToDate applied to that date.
            tripPlannerFragment.parkingNavigator.value.openParking(parking.id,
                    tripPlannerFragment.parkingSearchPanel.timePicker?.date?.time
                            ?: Date().time,
                    (tripPlannerFragment.parkingSearchPanel.timePicker?.date ?: Date()).addHourToDate()
                            .time)
        }
    }
}
