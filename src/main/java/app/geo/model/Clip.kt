package app.geo.model

import org.locationtech.jts.geom.Point
import org.locationtech.jts.geom.LineString

/**
 * A clip matched against a lane, with headings, lengths and geometry of both.
 */
data class Clip(
    val laneId: String,
    val tollId: String,
    val noToll: Boolean,
    val sessionId: Long,
    val sessionTollId: String,
    val timestamp: Long,
    val clipHeadingBeg: Double,
    val laneHeadingBeg: Double,
    val clipHeadingMid: Double,
    val laneHeadingMid: Double,
    val clipHeadingEnd: Double,
    val laneHeadingEnd: Double,
    val clipLength: Int,
    val laneLength: Int,
    val name: String,
    val clipPointMid: Point,  //midpoint
    val lanePointMid: Point,  //midpoint
    val clipPath: LineString,
    val lanePath: LineString
) {
    /**
     * Outside the constructor, so excluded from equals, hashCode and copy; the -0.001 default sits
     * below any non-negative score.
     */
    var matchScore: Double = -0.001
}
