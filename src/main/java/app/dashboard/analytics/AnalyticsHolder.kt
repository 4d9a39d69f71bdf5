/*
 * Holds a TrackerDispatcher in one read-only property and has no behavior.
 */
package app.dashboard.analytics

import analytics.core.TrackerDispatcher

class AnalyticsHolder(val analytics: TrackerDispatcher)
