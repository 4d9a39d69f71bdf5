package app.callbacks

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.AddEditVehicleActivity
import j.i.c.x.n

/**
 * Shows the failure of a vehicle update request to the user.
 */
class VehicleUpdateErrorListener(private val activity: AddEditVehicleActivity) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Progress is hidden first so the spinner does not stay on behind the message.
        activity.hideProgress()
        val errorMessage: String = n.t2(error)
        n.t3(activity, errorMessage, null)
    }
}
