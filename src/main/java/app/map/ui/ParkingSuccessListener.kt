/*
 * Success callback for a location request. It turns the device location and the parking point into
 * coordinates and asks the map items view model for the distance between them.
 */
package app.map.ui

import android.location.Location
import app.map.gasstation.MapItemGasStation
import com.google.android.gms.tasks.OnSuccessListener
import com.miroza.data.model.location.LocationCoordinates

class ParkingSuccessListener<TResult>(
  val fragment: TripPlannerFragment, val parkingPoint: MapItemGasStation
) : OnSuccessListener<TResult> {
  override fun onSuccess(it: TResult) {
    // A null location makes no distance request.
    val location = it as Location?
    if (location != null) {

      val currentPosition = LocationCoordinates(location.latitude, location.longitude)
      val parkingPosition = LocationCoordinates(parkingPoint.latitude, parkingPoint.longitude)
      val mapItemsViewModel = fragment.mapItemsViewModel
      mapItemsViewModel.loadParkingDistance(currentPosition, parkingPosition)
    }
  }

}
