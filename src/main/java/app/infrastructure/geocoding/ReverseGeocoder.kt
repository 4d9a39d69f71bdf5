/*
 * Maps a coordinate to state details, or to null when there is no result.
 */
package app.infrastructure.geocoding

import app.infrastructure.geocoding.model.GeocodeInfo

interface ReverseGeocoder {
    fun geocode(latitude: Double, longitude: Double): GeocodeInfo?
}
