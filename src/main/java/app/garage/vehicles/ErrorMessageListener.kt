/*
 * Error handler for requests started by the vehicles fragment. It hides the fragment's loading
 * indicator, turns the Volley error into message text with getErrorMessage, and shows that text in
 * an error dialog.
 */
package app.garage.vehicles

import app.util.AppExtensions.showErrorDialog
import app.util.AppExtensions.getErrorMessage
import com.android.volley.Response
import com.android.volley.VolleyError

internal class ErrorMessageListener(
    private val fragment: VehiclesFragment
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        fragment.hideLoading()
        val msg: String = getErrorMessage(error)
        showErrorDialog(fragment.context, msg, null)
    }

}
