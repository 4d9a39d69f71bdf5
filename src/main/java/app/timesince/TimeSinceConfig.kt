package app.timesince

import app.analytics.time.TimeSource

class TimeSinceConfig(
    val currentTimeProvider: TimeSource,
) {
    /**
     * Fixed at 365, matching the minutes in TimePeriod.YEAR.
     */
    val daysInYear: Int = 365
}
