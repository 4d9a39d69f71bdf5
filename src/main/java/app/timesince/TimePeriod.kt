package app.timesince

/**
 * Lengths in minutes: a day is 24 × 60 = 1440 and a year is 365 × 1440 = 525,600.
 */
enum class TimePeriod(val minutes: Int) {
    MINUTE(1),
    HOUR(60),
    DAY(1440),
    YEAR(525_600),
}
