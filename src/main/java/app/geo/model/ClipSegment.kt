package app.geo.model

import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.Point

/**
 * The part of the device path inside one lane's buffer, as TollCrossingDetector ranks it: the
 * fields of [Clip], read and written by the Java detector as fields.
 */
class ClipSegment(
    @JvmField val laneId: String,
    @JvmField val tollId: String,
    @JvmField val noToll: Boolean,
    @JvmField val sessionId: Long,
    @JvmField val sessionTollId: String?,
    @JvmField val timestamp: Long,
    @JvmField val clipHeadingBeg: Double,
    @JvmField val laneHeadingBeg: Double,
    @JvmField val clipHeadingMid: Double,
    @JvmField val laneHeadingMid: Double,
    @JvmField val clipHeadingEnd: Double,
    @JvmField val laneHeadingEnd: Double,
    @JvmField val clipLength: Int,
    @JvmField val laneLength: Int,
    @JvmField val name: String,
    @JvmField val clipMidPoint: Point,
    @JvmField val laneMidPoint: Point?,
    @JvmField val clipPath: LineString,
    @JvmField val lanePath: LineString
) {
    /** Set by the ranking; -0.001 sits below any accepted clip's score. */
    @JvmField var score: Double = -0.001
}
