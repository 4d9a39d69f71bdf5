package app.sync.vehicle

import analytics.core.TrackerDispatcher
import app.onboarding.model.ScreenAnalytics

/**
 * Screen analytics reported under the page name page_vehicle_type.
 */
class VehicleTypeAnalytics(analytics: TrackerDispatcher) :
    ScreenAnalytics(analytics, "page_vehicle_type") {

    /** The screen is reported once, not again when it is recreated from saved state. */
    fun onScreenCreated(restored: Boolean) {
        if (!restored) trackScreen()
    }

    /** Reports the named page instead of screenName. */
    fun trackScreen(name: String) = analytics.dispatchPoint(name)
}
