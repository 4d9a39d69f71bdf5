/*
 * Applies a vehicle image response to the activity's vehicle through applyImageResponse, then
 * redraws the activity's views so the new image data appears.
 */
package app.garage.vehicles

import app.util.AppExtensions.applyImageResponse
import com.android.volley.Response
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class VehicleImageCallback(
    private val activity: VehicleDetailActivity
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(imageResponse: org.json.JSONObject) {
        // The activity's vehicle must be set by the time this response arrives, or the !! throws.
        activity.vehicle!!.applyImageResponse(imageResponse)
        activity.updateViews()
    }

}
