/*
 * Interface that yields a time as a Long through a single getTime call, supplied by any
 * implementation.
 */
package app.analytics.time

interface TimeSource {
    fun getTime(): Long
}
