package app.geo.model

/**
 * Class for tracking if a toll has been crossed
 */
data class TollCrossData(
    /**
     * boolean indicating the toll has been crossed
     */
    @JvmField
    var crossedToll: Boolean = false,
    /**
     * toll id for the crossed toll
     */
    @JvmField
    var tollId: String = "",
    /**
     * path id for the path used for toll crossing
     */
    @JvmField
    var pathId: String = "",
    /**
     * timestamp of the toll crossing
     */
    @JvmField
    var timestamp: Long = 0L,
    /**
     * first computed lane score
     */
    @JvmField
    var laneScorePct1: Double = 0.0,
    /**
     * second computed lane score
     */
    @JvmField
    var laneScorePct2: Double = 0.0,
    /**
     * confidence value indicating how sure we are that a path was traveled
     */
    var confidence: Double = 0.0,
    /**
     * version of the toll data in which the paths were matched
     */
    var tollDataVersion: Int = 0,
    /**
     * Whether or not the path should be sent
     */
    var sendDevicePath: Boolean = false,
    /**
     * Whether or not the toll should be sent
     */
    @JvmField
    var sendToll: Boolean = false
) {
    /** Where the detector stood in the session's points, whether the crossing sat on a lane edge, and the gap between the two best lane scores. */
    @JvmField var lastIndex: Int = -1
    @JvmField var edge: Boolean = false
    @JvmField var laneScorePctDiff: Double = 0.0
}
