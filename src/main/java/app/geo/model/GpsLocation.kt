package app.geo.model

import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Envelope

/**
 * Class for gps location data.
 */
data class GpsLocation(
    @JvmField val lat: Double,
    @JvmField val lon: Double
) {
    /**
     * coordinate of this location, with lon as x and lat as y
     */
    @JvmField val geoPoint = Coordinate(lon, lat)

    /**
     * shape point constructed from the geopoint
     */
    @JvmField val geoShape = Envelope(geoPoint)

    /**
     * time for location point
     */
    @JvmField var timeMillis: Long = 0

    /**
     * accuracy estimated for this point
     */
    @JvmField var accuracy: Float = 0f

    /**
     * speed estimated for this point
     */
    @JvmField var speed: Float = 0f

    /**
     * bearing estimated for this point
     */
    @JvmField var bearing: Float = 0f

    /**
     * age of this point's fix in milliseconds when it was received
     */
    var ageMillis: Long? = null

    /**
     * These fields sit outside the primary constructor, so equals and hashCode compare only lat
     * and lon, and copy() resets them to 0 or null.
     */
    constructor(
        lat: Double, lon: Double, timeMillis: Long, accuracy: Float, speed: Float,
        bearing: Float, ageMillis: Long?
    ) : this(lat, lon) {
        this.timeMillis = timeMillis
        this.accuracy = accuracy
        this.speed = speed
        this.bearing = bearing
        this.ageMillis = ageMillis
    }
}
