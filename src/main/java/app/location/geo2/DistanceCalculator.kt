/*
 * Measures the distance between two coordinate points and returns it as a Float.
 */
package app.location.geo2

import com.miroza.data.model.location.LocationCoordinates

interface DistanceCalculator {

    fun distanceBetween(
        coordinates1: LocationCoordinates,
        coordinates2: LocationCoordinates): Float
}
