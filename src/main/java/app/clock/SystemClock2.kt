package app.clock

import app.analytics.time.TimeSource

/** The device clock, in milliseconds since the epoch. */
class SystemClock2 : TimeSource {
    override fun getTime(): Long = System.currentTimeMillis()
}
