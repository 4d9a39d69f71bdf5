/*
 * Exposes a tracker dispatcher as a plain JVM field for toll analytics.
 */
package j.a.a.v1.tolls

import analytics.core.TrackerDispatcher

class TollsAnalytics(
    @JvmField val analytics: TrackerDispatcher
) {
}
