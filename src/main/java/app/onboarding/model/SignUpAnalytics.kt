package app.onboarding.model

import analytics.core.AnalyticsEvent
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class SignUpAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics) {

    fun trackSignUpPage() {
        analytics.dispatchPoint("page_signup")
    }

    /**
     * Sends a signup_error request-result event with the message under error_message.
     */
    fun trackError(errorMessage: String) {
        val event = AnalyticsEvent.RequestResult("signup_error")
        analytics.notifyEventWithParams(event, mapOf("error_message" to errorMessage))
    }
}
