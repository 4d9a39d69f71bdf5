/*
 * Handles a failed dashboard Volley request by hiding the loading indicator, then passing the
 * error to the screen's handler.
 */
package app.dashboard

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

class DashboardErrorListener(private val screen: DashboardScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        screen.hideLoading()
        screen.handleError(error)
    }
}
