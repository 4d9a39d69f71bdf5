package app.geo.model

import org.locationtech.jts.geom.Point
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString

/**
 * A lane of a toll, with its path geometry and headings.
 */
data class Lane(
    /**
     * id of this lane
     */
    @JvmField
    val laneId: String,
    /**
     * id of the toll this lane belongs to
     */
    @JvmField
    val tollId: String,
    /**
     * name of the lane
     */
    @JvmField
    val name: String,
    /**
     * path used for analyzing the lane object
     */
    val path: LineString,
    /**
     * path in lat lon (EPSG:4326) coordinates
     */
    val path4326: LineString,
    /**
     * boolean indicating if this lane is a no toll lane
     */
    @JvmField
    val noToll: Boolean
) {

    /**
     * the number of clips produced for this lane
     */
    var clipCount: Int = 0
    /**
     * geometry used for analyzing the lane
     */
    var laneGeometry: Geometry? = null
    /**
     * heading at the start of the lane
     */
    var startHeading: Double = -0.01
    /**
     * heading at the middle of the lane
     */
    var midHeading: Double = -0.01
    /**
     * heading at the end of the lane
     */
    var endHeading: Double = -0.01
    /**
     * starting point of the lane path
     */
    var startPoint: Point = path.startPoint

    /** The projected path and the measures TollCrossingDetector fills in when it builds the lane. */
    @JvmField val path3857: LineString = path
    @JvmField var headingBeg: Double = -0.01
    @JvmField var headingMid: Double = -0.01
    @JvmField var headingEnd: Double = -0.01
    @JvmField var length: Int = 0
    @JvmField var midPoint: Point? = null
    @JvmField var bufferGeometry: Geometry? = null

}
