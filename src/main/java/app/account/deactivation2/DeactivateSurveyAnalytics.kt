/*
 * Sends the page_deactivate_survey point through the inherited dispatcher each time
 * trackDeactivateSurvey is called.
 */
package app.account.deactivation2

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class DeactivateSurveyAnalytics(
    analytics: TrackerDispatcher,
) : LocationPermissionViewModel(analytics) {

    fun trackDeactivateSurvey() {
        analytics.dispatchPoint("page_deactivate_survey")
    }
}
