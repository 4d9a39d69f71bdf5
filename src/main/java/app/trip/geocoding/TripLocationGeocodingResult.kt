/*
 * Geocoding outcome pairing the requested trip endpoint with a location that may be null.
 */
package app.trip.geocoding

import app.location.geocode.GeocodedLocation

data class TripLocationGeocodingResult(
    val isStartLocation: Boolean,
    val geocodedLocation: GeocodedLocation?
)
