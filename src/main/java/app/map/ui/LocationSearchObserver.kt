/*
 * Handles a parking search result. A search whose location is not the current-location text loads
 * parkings for that place and its start–end window. Any other case, including null, resets the
 * trip planner.
 */
package app.map.ui

import j.a.a.v1.parking.ParkingSearch as SearchParkingNavigate
import com.miroza.ptandroid.extensions.hideKeyboard

class LocationSearchObserver(private val fragmentHolder: FragmentHolder) : (SearchParkingNavigate?) -> Unit {

    override fun invoke(search: SearchParkingNavigate?) {
        // The keyboard is hidden first, whatever the outcome.
        fragmentHolder.fragment.hideKeyboard()
        val localization = search?.location
        if (search != null && localization != null) {
            if (!fragmentHolder.fragment.isCurrentLocationText(localization)) {
                fragmentHolder.fragment.parkingDataViewModel.value.getParkings(
                        localization,
                        search.start,
                        search.end)
            } else {
                fragmentHolder.fragment.resetTripPlanner()
            }
        } else {
            fragmentHolder.fragment.resetTripPlanner()
        }
        // Loading is cleared on every path, the reset paths included.
        fragmentHolder.fragment.loadingViewModel.setLoading(false)
    }
}
