/*
 * Callbacks the geocoding observer invokes with either a result or an error message.
 */
package app.trip.geocoding

interface TripLocationsGeocodingView {

    fun showError(message: String)

    fun showResult(result: TripLocationGeocodingResult)
}
