/*
 * Reports the price-match-accepted page view through the inherited analytics dispatcher; onLaunch
 * simply calls track.
 */
package app.presentation.account.deactivation.offer.accept

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class PriceMatchAcceptedAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(analytics) {
    fun track() {
        analytics.dispatchPoint("page_price_match_accepted")
    }

    /** The screen's first showing. */
    fun onLaunch() = track()
}
