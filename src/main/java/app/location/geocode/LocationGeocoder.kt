package app.location.geocode

import android.location.Address
import android.location.Geocoder
import app.di3.AppDispatchers
import com.miroza.data.model.location.LocationCoordinates

class LocationGeocoder(
  val geocoder: Geocoder,
  private val coroutineDispatchers: AppDispatchers
) {
  /**
   * Only the first address counts; null for an empty list or a missing admin area, which
   * locationState cannot hold.
   */
  fun toGeocodedLocation(addresses: List<Address>): GeocodedLocation? {
    return addresses.firstOrNull()
      ?.takeIf { it.adminArea != null }
      ?.let {
        GeocodedLocation(
          locationState = it.adminArea,
          locationCoordinates = LocationCoordinates(
            it.latitude, it.longitude
          )
        )
      }
  }
}
