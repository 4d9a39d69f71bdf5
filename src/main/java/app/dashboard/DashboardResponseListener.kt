package app.dashboard

import com.android.volley.Response
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.notification.UserSession
import analytics.core.Property
import app.extensions.getVehiclesFromResponse
import remote.api.ApiException
import remote.api.ApiResponse

class DashboardResponseListener<T>(private val screen: DashboardScreen) : Response.Listener<ApiResponse> {
    override fun onResponse(response: ApiResponse) {
        // Runs before the try, so the spinner clears even when the response fails to parse.
        screen.hideLoading()
        try {
            screen.vehicleListSync.syncVehicles(
                freshVehicles = getVehiclesFromResponse(response),
                cachedVehicles = UserSession.Instance.cachedVehicles
            )
            // A missing vehicle list or null entries count as zero active vehicles.
            val activeVehicles = UserSession.Instance.vehicles?.count { it != null && it.isActive } ?: 0
            screen.dashboardTracker.analytics.setUserProperty(Property("active_vehicles", activeVehicles.toString()))
            screen.scheduleVehicleDeactivation()
            screen.updateDashboardUi(screen.dashboardUiStateHolder.currentState())
            // The parking session is left alone while a session sync is pending. Otherwise an
            // inactive account stops a running timer, and an active account starts a session if
            // none is running.
            if (!screen.sessionSync.isPending()) {
                if (UserSession.Instance.accountStatus != "ACCOUNT_ACTIVE" && screen.isParkingSessionRunning()) {
                    screen.parkingSessionManager.timer.stop()
                } else if (UserSession.Instance.accountStatus == "ACCOUNT_ACTIVE" && !screen.isParkingSessionRunning()) {
                    screen.parkingSessionManager.start()
                }
            }
        } catch (e: ApiException) {
            // An ApiException skips every later step and is only printed.
            e.printStackTrace()
        }
    }
}
