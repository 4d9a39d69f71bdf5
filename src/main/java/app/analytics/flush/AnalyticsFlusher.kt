/*
 * Flushes every tracker held by the dispatcher, in its iteration order.
 */
package app.analytics.flush

import analytics.core.TrackerDispatcher

class AnalyticsFlusher(private val analytics: TrackerDispatcher) {

    fun flush() {
        analytics.trackers.forEach {
            it.flush()
        }
    }
}
