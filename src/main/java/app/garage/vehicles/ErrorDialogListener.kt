/*
 * Passes any Volley request failure to the vehicle detail activity's showNetworkError extension,
 * so the activity itself shows the error to the user.
 */
package app.garage.vehicles

import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class ErrorDialogListener(
    private val activity: VehicleDetailActivity
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        activity.showNetworkError(error)
    }
}
