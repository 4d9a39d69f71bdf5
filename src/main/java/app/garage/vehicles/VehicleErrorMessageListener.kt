/*
 * Volley error callback that hides loading and shows an error dialog with the message
 * AppExtensions derives from the error.
 */
package app.garage.vehicles

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError

internal class VehicleErrorMessageListener(private val owner: VehiclesFragment) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        owner.hideLoading()
        val msg = AppExtensions.getErrorMessage(e)
        // Uses the nullable context property rather than requireContext.
        AppExtensions.showErrorDialog(owner.context, msg, null)
    }
}
