/*
 * Records dashboard analytics through the inherited dispatcher and serves as the
 * DashboardSectionsAnalytics passed to the sections presenter. The mutable isFirstTime flag links
 * page and click tracking. The first-time page point is sent only while the flag is true, and the
 * first click sends a special event and clears the flag. The remaining methods forward permission
 * results and set user properties and the user id.
 */
package app.dashboard2

import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel
import app.dashboard.sections.DashboardSectionsAnalytics

class DashboardAnalytics(
    analytics: TrackerDispatcher,
    var isFirstTime: Boolean // is it first time open dashboard
) : LocationPermissionViewModel(analytics), DashboardSectionsAnalytics {

    fun buildEvent(isViewClick: Boolean, eventName: String): AnalyticsEvent {
        return if (isViewClick) {
            AnalyticsEvent.ViewClicked(eventName)
        } else {
            AnalyticsEvent.ScreenAction(eventName)
        }
    }

    /**
     * Call this before any click is tracked, because the first click sets isFirstTime to false and
     * suppresses this point.
     */
    fun trackFirstTimeView() {
        if (isFirstTime) {
            analytics.dispatchPoint("page_dashboard_first_time")
        }
    }

    /**
     * On the first click only dashboard_first_clicked is sent, with the action as its parameter,
     * so that click's own event name is dropped. After that, eventName is sent without parameters,
     * and a null eventName sends nothing. Example: onMapClicked then onPaymentClicked gives
     * first_clicked with Clicked Map, then dashboard_clicked_payment.
     */
    private fun trackSectionClick(eventName: String?, action: String, isViewClick: Boolean) {
        if (isFirstTime) {
            analytics.notifyEventWithParams(buildEvent(isViewClick, "dashboard_first_clicked"), mapOf("action" to action))
            isFirstTime = false
        } else eventName?.let { analytics.notifyEvent(buildEvent(isViewClick, it)) }
    }

    fun onMapClicked() {
        trackSectionClick("dashboard_clicked_map", "Clicked Map", true)
    }

    fun onMyTollsClicked() {
        trackSectionClick("dashboard_clicked_my_tolls", "Clicked My Tolls", true)
    }

    fun onVehiclesClicked() {
        trackSectionClick("dashboard_clicked_vehicles", "Clicked Vehicles", true)
    }

    fun onPaymentClicked() {
        trackSectionClick("dashboard_clicked_payment", "Clicked Payment", true)
    }

    val trackFirstVisit: Boolean get() = isFirstTime

    fun trackDashboardOpened() = trackFirstTimeView()

    fun trackAction(eventName: String?, action: String, isViewClick: Boolean) = trackSectionClick(eventName, action, isViewClick)

    /**
     * This is sent on every call, whatever isFirstTime is.
     */
    fun trackHeaderInfoClicked(title: String) =
        analytics.notifyEventWithParams(buildEvent(true, "dashboard_clicked_header_info"), mapOf("title" to title))

    fun trackLocationPermissionGranted(screenTag: String) = trackPermissionGranted(screenTag)

    fun trackLocationPermissionDenied(screenTag: String) = trackPermissionDenied(screenTag)

    fun setBalanceProperty(balance: Double) = analytics.notifyProperty(Property("balance", balance.toString()))

    fun setAccountStatusProperty(accountState: String) = analytics.notifyProperty(Property("account_status", accountState))

    fun setAccountId(accountId: String) = analytics.notifyUserId(accountId)

    fun identifyUser(fullName: String, email: String) {
        analytics.notifyProperty(Property("name", fullName))
        analytics.notifyProperty(Property("email", email))
    }
}
