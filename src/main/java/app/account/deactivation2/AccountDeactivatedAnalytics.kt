/*
 * Sends the page_account_deactivated point through the inherited dispatcher; onLaunch fires the
 * same event as trackAccountDeactivated.
 */
package app.account.deactivation2

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class AccountDeactivatedAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics) {

    fun trackAccountDeactivated() {
        analytics.dispatchPoint("page_account_deactivated")
    }

    /** The dialog's first showing. */
    fun onLaunch() = trackAccountDeactivated()
}
