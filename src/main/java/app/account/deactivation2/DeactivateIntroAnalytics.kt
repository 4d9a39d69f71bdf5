/*
 * Sends the page_deactivate_intro point through the dispatcher inherited from
 * LocationPermissionViewModel on each call.
 */
package app.account.deactivation2

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class DeactivateIntroAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics) {

    fun trackDeactivateIntro() {
        analytics.dispatchPoint("page_deactivate_intro")
    }
}
