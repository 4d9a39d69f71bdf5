/*
 * Adds one call dispatching the page_pin_verification point through the inherited analytics
 * dispatcher.
 */
package app.pin.verification

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class PinVerificationAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics) {

    fun trackPinPage() {
        analytics.dispatchPoint("page_pin_verification")
    }
}
