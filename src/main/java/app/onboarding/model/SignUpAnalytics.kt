/*
 * Sign-up tracking that sends points, events, the user id and a property through the dispatcher
 * inherited from LocationPermissionViewModel.
 */
package app.onboarding.model

import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class SignUpAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics) {

    fun trackSignUpPage() {
        analytics.dispatchPoint("page_signup")
    }

    fun trackPromo(promoCode: String) {
        analytics.notifyEventWithParams(AnalyticsEvent.UserAction("signup_promo_code"), mapOf("promo_code" to promoCode))
    }

    /** Identifies the new account and records its state, e.g. ACCOUNT_NEVER_ACTIVATED. */
    fun userType(accountState: String?, accountId: String) {
        analytics.notifyUserId(accountId)
        // Sent after the user id is set; a null account state goes out as an empty string.
        analytics.notifyProperty(Property("account_state", accountState.orEmpty()))
    }

    /**
     * Returns dispatchRegion's result, unlike the other methods here, which return Unit.
     */
    fun targetDisplay(name: String) = analytics.dispatchRegion(name)

    fun trackError(errorMessage: String) {
        val event = AnalyticsEvent.RequestResult("signup_error")
        analytics.notifyEventWithParams(event, mapOf("error_message" to errorMessage))
    }
}
