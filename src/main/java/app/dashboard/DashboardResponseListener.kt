/*
 * Handles a successful dashboard response. It reconciles the vehicles parsed from the response
 * with the session's list, records the active-vehicle count, refreshes the dashboard and then
 * starts or stops toll detection to match the account state.
 */
package app.dashboard

import com.android.volley.Response
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.notification.UserSession
import analytics.core.Property
import app.util.AppExtensions.parseVehicles
import com.google.android.gms.common.api.ApiException
import org.json.JSONObject as ApiResponse

class DashboardResponseListener<T>(private val screen: DashboardScreen) : Response.Listener<ApiResponse> {
    override fun onResponse(response: ApiResponse) {
        screen.hideLoading()
        try {
            screen.vehicleListSync.syncVehicles(
                parseVehicles(response),
                UserSession.Instance.getVehicles()
            )
            // Counts only non-null active vehicles, and a null list gives 0: one active, one
            // inactive and one null entry give 1.
            val activeVehicles = UserSession.Instance.vehicles?.count { it != null && it.isActive } ?: 0
            screen.dashboardTracker.analytics.setUserProperty(Property("active_vehicles", activeVehicles.toString()))
            screen.scheduleVehicleDeactivation()
            screen.updateDashboardUi(screen.dashboardUiStateHolder.currentState())
            // Toll detection changes only while no session sync is pending. It stops if the
            // account isn't active, restarts if it is, and is otherwise left as it is.
            if (!screen.sessionSync.isPending()) {
                if (UserSession.Instance.accountState != "ACCOUNT_ACTIVE" && screen.isTollDetectionRunning()) {
                    screen.tollDetectionController.detector.stop()
                } else if (UserSession.Instance.accountState == "ACCOUNT_ACTIVE" && !screen.isTollDetectionRunning()) {
                    screen.tollDetectionController.restart()
                }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }
}
