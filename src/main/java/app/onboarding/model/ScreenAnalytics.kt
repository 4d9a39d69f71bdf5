/*
 * Screen tracking on the inherited analytics dispatcher; trackPageView delegates to the open
 * trackScreen, so a subclass override changes both.
 */
package app.onboarding.model

import analytics.core.AnalyticsEvent
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

open class ScreenAnalytics(
        analytics: TrackerDispatcher,
        val screenName: String) : LocationPermissionViewModel(analytics) {

    /**
     * Sends the screenName argument, not the screenName property.
     */
    fun trackSkip(screenName: String) {
        val event = AnalyticsEvent.ViewClicked("onboard_clicked_skip")
        analytics.notifyEventWithParams(event, mapOf("screen_name" to screenName))
    }

    open fun trackScreen() {
        analytics.dispatchPoint(screenName)
    }

    fun trackPageView() = trackScreen()
}
