/*
 * Receives the device's last known location and asks the map items view model for travel info from
 * there to one given parking.
 */
package app.map.ui

import android.location.Location
import app.map.parking.MapItemParking
import com.google.android.gms.tasks.OnSuccessListener
import com.miroza.data.model.location.LocationCoordinates

internal class ParkingLocationSuccessListener(private val tripPlannerFragment: TripPlannerFragment,
                                                     private val parking: MapItemParking)
    : OnSuccessListener<Location?> {

    override fun onSuccess(location: Location?) {
        // The fused provider can report a null last location. In that case nothing happens and no
        // travel info is requested.
        location?.let {
            val localization = LocationCoordinates(location.latitude, location.longitude)
            val parkingLocation = LocationCoordinates(parking.latitude, parking.longitude)
            // Current position is passed first and the parking second, both as
            // LocationCoordinates.
            tripPlannerFragment.mapItemsViewModel.calculateParkingTravelInfo(localization,
                    parkingLocation)
        }
    }
}
