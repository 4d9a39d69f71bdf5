/*
 * Volley error handler for the vehicle update request: it hides loading, turns the error into a
 * message, and shows that message in an error dialog on the activity.
 */
package app.callbacks

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.AddEditVehicleActivity

class VehicleUpdateErrorListener(private val activity: AddEditVehicleActivity) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        activity.hideLoading()
        val errorMessage: String = AppExtensions.getErrorMessage(error)
        AppExtensions.showErrorDialog(activity, errorMessage, null)
    }
}
