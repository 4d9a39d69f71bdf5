/*
 * Observer for geocoding results: on a Success it moves the fragment's map camera to the returned
 * coordinates at zoom 13. Any other result, or null, leaves the map as it is.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.location.geocode.GeocodedLocation as TollsData
import app.dashboard.modules.Result as ResultStatus
import com.google.android.gms.maps.model.LatLng

class CameraMoveObserver<T>(val fragment: TripPlannerFragment) : Observer<T> {
  override fun onChanged(it: T?) {
    // The cast is unchecked and nullable, so a null value gets through here and then fails the
    // Success check below.
    val state = it as ResultStatus<TollsData>?
    if (state is ResultStatus.Success) {
      val tollsData = state.data

      val coordinates = tollsData.locationCoordinates
      with(fragment) {
        mapViewHelper.moveCamera(LatLng(
            coordinates.latitude, coordinates.longitude), 13f)
      }
    }

  }

}
