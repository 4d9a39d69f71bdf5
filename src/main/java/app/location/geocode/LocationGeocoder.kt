/*
 * Turns a place name into a state plus coordinates. getFromLocation switches to the IO dispatcher
 * and hands the work to GetFromLocationContinuation, which queries the platform Geocoder and
 * passes the address list back to toGeocodedLocation.
 */
package app.location.geocode

import android.location.Address
import android.location.Geocoder
import app.di3.AppDispatchers
import com.miroza.data.model.location.LocationCoordinates
import kotlinx.coroutines.withContext

class LocationGeocoder(
  val geocoder: Geocoder,
  val coroutineDispatchers: AppDispatchers
) {
  /** Looks the name up off the main thread; throws GeocodeException when the lookup fails. */
  suspend fun getFromLocation(locationName: String): GeocodedLocation? =
    withContext(coroutineDispatchers.ioDispatcher) { GetFromLocationContinuation(this@LocationGeocoder, locationName).run() }

  /**
   * Only the first address counts; an empty list, or a first address with no admin area, yields
   * null.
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
