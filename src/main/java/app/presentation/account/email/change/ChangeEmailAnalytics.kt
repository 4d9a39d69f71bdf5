/*
 * Reports the change-email page view by dispatching one named point through the inherited
 * analytics dispatcher.
 */
package app.presentation.account.email.change

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class ChangeEmailAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(analytics) {
    fun track() {
        analytics.dispatchPoint("page_change_email")
    }
}
