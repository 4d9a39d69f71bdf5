package app.account.link.fragment

import analytics.core.TrackerDispatcher

/** Sends the link screens' markers. */
object AnalyticsTimer {
    fun dispatchMarker(name: String, analytics: TrackerDispatcher) = analytics.dispatchMarker(name)
}
