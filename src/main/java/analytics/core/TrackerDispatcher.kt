/*
 * Fans each analytics call out to every tracker in the fixed list, in list order, synchronously on
 * the caller's thread. The dispatch, log, track and setUserProperty methods are shorthands that
 * either wrap a name in one event kind or forward to a notify method. Plain events reach trackers
 * with an empty parameter map.
 */
package analytics.core

import analytics.provider.AnalyticsTracker

class TrackerDispatcher(val trackers: List<AnalyticsTracker>) {
    fun notifyPropertyKey(propertyKey: String) {
        trackers.forEach { tracker ->
            tracker.onPropertyKey(propertyKey)
        }
    }

    fun notifyProperty(property: Property) {
        trackers.forEach { tracker ->
            tracker.onProperty(property)
        }
    }

    fun notifyUserId(userID: String) {
        trackers.forEach { tracker ->
            tracker.onUserId(userID)
        }
    }

    fun notifyEvent(event: AnalyticsEvent) {
        trackers.forEach { tracker ->
            tracker.onEvent(event, mapOf())
        }
    }

    /**
     * Point maps to ScreenAction, Region to UserAction and Marker to ViewClicked. With "v1" a name
     * may be at most 37 chars, or the event throws before any tracker is called.
     */
    fun dispatchPoint(name: String, version: String = "v1") = notifyEvent(AnalyticsEvent.ScreenAction(name, version))

    fun dispatchRegion(name: String, version: String = "v1") = notifyEvent(AnalyticsEvent.UserAction(name, version))

    fun dispatchMarker(name: String, version: String = "v1") = notifyEvent(AnalyticsEvent.ViewClicked(name, version))

    fun notifyEventWithParams(event: AnalyticsEvent, parameters: Map<String, String>) {
        trackers.forEach { tracker ->
            tracker.onEvent(event, parameters)
        }
    }

    fun logEvent(event: AnalyticsEvent) = notifyEvent(event)

    /** A user action named by its description alone. */
    fun logEvent(name: String) = dispatchRegion(name)

    fun log(event: AnalyticsEvent) = notifyEvent(event)

    fun track(event: AnalyticsEvent) = notifyEvent(event)

    fun trackEvent(event: AnalyticsEvent) = notifyEvent(event)

    fun setUserProperty(property: Property) = notifyProperty(property)
}
