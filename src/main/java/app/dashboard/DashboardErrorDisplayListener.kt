/*
 * Routes a failed Volley request to the dashboard screen, which shows the error in a dialog.
 */
package app.dashboard

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

class DashboardErrorDisplayListener(private val screen: DashboardScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        screen.showErrorDialog(error)
    }
}
