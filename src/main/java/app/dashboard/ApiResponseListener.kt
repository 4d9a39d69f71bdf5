/*
 * Volley success handler for the dashboard. It hides the progress dialog, stores any cards from
 * the response's result array in the user session, then refreshes the payment menu item and the
 * dashboard UI.
 */
package app.dashboard

import app.util.AppExtensions
import app.notification.UserSession
import com.android.volley.Response
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import org.json.JSONException
import org.json.JSONObject

internal class ApiResponseListener(
    private val screen: DashboardScreen) :
    Response.Listener<JSONObject> {

    override fun onResponse(response: JSONObject) {
        screen.hideProgressDialog()

        try {
            when {
                // Without a result key the session keeps its earlier cards, but the UI is still
                // refreshed.
                response.has("result") -> {
                    AppExtensions.parseUserCards(UserSession.Instance,
                        response.getJSONArray("result"))
                }
            }

            screen.updatePaymentMenuItem()
            screen.updateDashboardUi(screen.dashboardUiStateHolder.currentState())
        } catch (cause: JSONException) {
            cause.printStackTrace()
        }
    }
}
