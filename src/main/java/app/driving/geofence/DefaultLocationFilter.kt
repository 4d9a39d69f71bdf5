/*
 * Rejects GPS fixes through a fixed order of checks, each logging its reason and returning false:
 * the 0,0 point, age over ten seconds, accuracy outside (0, 15], then speed of 0.5 m/s or less.
 */
package app.driving.geofence

import app.geo.model.GpsLocation
import app.sdk.logging.LoggerFactory

class DefaultLocationFilter(sdkLogging: LoggerFactory) : LocationFilter {

    val log = sdkLogging.createLogger("LocationFilter")

    override fun isValid(location: GpsLocation): Boolean {
        val geoPoint = location.geoPoint
        if (geoPoint.y == 0.0 && geoPoint.x == 0.0) {
            log.debug("Received invalid location having 0 latitude and longitude - ignoring")
            return false
        }

        // A non-null age from the fix is used as is; only when it is null is age taken from the
        // clock, so a fix timed 12,000 ms before now fails the 10,000 ms limit.
        val locationTime = location.ageMillis ?: (System.currentTimeMillis() - location.timeMillis)
        if (locationTime > 10_000) {
            log.debug("Received invalid location due to location time $locationTime")
            return false
        }

        // Skip inaccurate locations
        val accuracy = location.accuracy
        if (accuracy <= 0.0 || accuracy > 15f) {
            log.debug("Received invalid location due to accuracy $accuracy")
            return false
        }

        //Here is the speed check
        val speed = location.speed
        val MIN_GPS_SPEED: Float = 0.5f
        if (speed <= MIN_GPS_SPEED) {
            log.debug("Received invalid location due to location speed $speed m/s")
            return false
        }

        return true
    }
}
