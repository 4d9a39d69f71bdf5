package app.timesince

/**
 * A count and the period it counts, such as 3 with HOUR.
 */
data class TimeSinceResult(
    val numberToDisplay: Long,
    val periodToDisplay: TimePeriod,
)
