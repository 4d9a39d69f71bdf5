package app.geo.model

/**
 * Class for tracking if a toll has been crossed
 */
data class TollCrossData(
    /**
     * boolean indicating the toll has been crossed
     */
    var crossedToll: Boolean = false,
    /**
     * toll id for the crossed toll
     */
    var tollId: String = "",
    /**
     * path id for the path used for toll crossing
     */
    var pathId: String = "",
    /**
     * timestamp of the toll crossing
     */
    var timestamp: Long = 0L,
    /**
     * first computed lane score
     */
    var laneScorePct1: Double = 0.0,
    /**
     * second computed lane score
     */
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
    var sendToll: Boolean = false
)
