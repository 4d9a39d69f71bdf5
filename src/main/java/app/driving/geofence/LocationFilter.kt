package app.driving.geofence

import app.geo.model.GpsLocation

/**
 * Allows to filter out invalid/inaccurate locations.
 */
interface LocationFilter {
    /**
     * Returns false for a location that should be ignored rather than used.
     */
    fun isValid(location: GpsLocation): Boolean
}
