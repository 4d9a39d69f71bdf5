/*
 * Handles a failed settings request by hiding the screen's loading indicator and then showing the
 * network error.
 */
package app.callbacks

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.SettingsScreen

class SettingsErrorListener (val screen: SettingsScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        screen.hideLoading()
        AppExtensions.showNetworkError(screen, error)
    }
}
