/*
 * Result-holding view model that supplies the geocoder and the string resolver that geocodeAddress
 * reads.
 */
package app.trip.geocoding

import app.analytics.livedata.ResultViewModel
import app.location.geocode.LocationGeocoder
import resources.StringResolver

class TripLocationsGeocodingViewModel(
    val locationGeocoder: LocationGeocoder,
    val resourcesProvider: StringResolver
) : ResultViewModel<TripLocationGeocodingResult>()
