/*
 * Base ViewModel that reports a location permission answer to analytics as two user-action events
 * and one user property.
 */
package app.analytics.event.permission

import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.core.TrackerDispatcher
import androidx.lifecycle.ViewModel

abstract class LocationPermissionViewModel(
    val analytics: TrackerDispatcher
) : ViewModel() {
    /** The dispatcher, under the name some screens use. */
    val tracker: TrackerDispatcher get() = analytics

    /**
     * With tag "map" and granted true the description is "map_location_always_allow". A null tag
     * gives "location_always_allow" with no leading underscore.
     */
    fun buildLocationEvent(
        screenTag: String?,
        granted: Boolean
    ) = AnalyticsEvent.UserAction(
        "${screenTag?.plus("_").orEmpty()}${if (granted) "location_always_allow" else "location_dont_allow"}"
    )

    fun trackPermission(
        screenTag: String?,
        granted: Boolean
    ) {
        analytics.notifyEvent(buildLocationEvent(null, granted))
        // A screenTag over 15 chars pushes the granted name past 40 (3 + 15 + 1 + 21), so require
        // throws after the untagged event has already gone out.
        analytics.notifyEvent(buildLocationEvent(screenTag, granted))
        analytics.notifyProperty(
            Property(
                "location_permissions",
                if (granted) "always" else "never"
            )
        )
    }

    fun trackPermissionDenied(screenTag: String) {
        trackPermission(screenTag, false)
    }

    fun trackPermissionGranted(screenTag: String) {
        trackPermission(screenTag, true)
    }
}
