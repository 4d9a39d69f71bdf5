/*
 * Volley failure handler for dashboard requests: it hides the progress dialog, then shows a
 * network error built from the error, which may be null.
 */
package app.dashboard

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

internal class ApiErrorListener(
    private val screen: DashboardScreen) :
    Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        screen.hideProgressDialog()
        AppExtensions.showNetworkError(screen, error)
    }
}
