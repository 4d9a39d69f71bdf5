/*
 * Result of a name lookup: an address's admin area and its coordinates.
 */
package app.location.geocode

import com.miroza.data.model.location.LocationCoordinates

data class GeocodedLocation(
  val locationState: String,
  val locationCoordinates: LocationCoordinates,
)
