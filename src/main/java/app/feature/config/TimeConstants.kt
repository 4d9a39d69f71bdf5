/*
 * Holds one shared constant: twelve hours in seconds, which is 43,200.
 */
package app.feature.config

import java.util.concurrent.TimeUnit

object TimeConstants {

    val HALF_DAY_IN_SECONDS: Long = TimeUnit.HOURS.toSeconds(12)
}
