/*
 * Runs one blocking name lookup capped at a single match, converts it through LocationGeocoder and
 * rethrows I/O failures as GeocodeException.
 */
package app.location.geocode

import java.io.IOException

class GetFromLocationContinuation(
  private val geocoder: LocationGeocoder,
  private val locationName: String
) {

  fun run(): GeocodedLocation? {
    try {
      return geocoder.toGeocodedLocation(
        geocoder.geocoder.getFromLocationName(
          locationName, 1
        )
      )
    } catch (e: IOException) {
      throw GeocodeException()
    }
  }
}
