/*
 * Reports the price-match-offer page view by dispatching a single named point through the
 * inherited analytics dispatcher.
 */
package app.presentation.account.deactivation.offer.accept

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class PriceMatchOfferAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(analytics) {
    fun track() {
        analytics.dispatchPoint("page_price_match_offer")
    }
}
