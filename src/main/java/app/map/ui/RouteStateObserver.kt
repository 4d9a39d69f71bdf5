/*
 * Reacts to location state. NoLocation reports a route error. Success calls updateLocationFab,
 * centers the map on the location, stores it in vehicle settings and may enable the my-location
 * layer. Any other state, including null, does nothing.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.location.permission.LocationViewModel.LocationState
import app.ui.isLocationPermissionGranted
import com.google.android.gms.maps.model.LatLng

internal class RouteStateObserver(private val tripPlannerFragment: TripPlannerFragment) : Observer<LocationState?> {

    override fun onChanged(state: LocationState?) {
        if (state is LocationState.NoLocation) {
            tripPlannerFragment.onRouteError(true)
        } else if (state is LocationState.Success) {
            val location = state.location
            tripPlannerFragment.updateLocationFab()

            // Center the map on the user's location
            tripPlannerFragment.mapViewHelper.moveCamera(LatLng(location.latitude, location.longitude),
                    13f)
            tripPlannerFragment.vehicleViewModel.updateSettingsWithUserLocation(location.latitude, location.longitude)
            // The permission check matters because enabling the my-location layer without location
            // permission throws a SecurityException. A null map is skipped by the safe call.
            if (tripPlannerFragment.requireContext().isLocationPermissionGranted()) {
                tripPlannerFragment.mapViewHelper.googleMap?.isMyLocationEnabled = true
            }
        }
    }
}
