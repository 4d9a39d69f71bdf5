/*
 * Applies an image response to the activity's current vehicle and reloads the shown image; a null
 * response or null vehicle throws at the !! checks.
 */
package app.callbacks

import app.util.AppExtensions.applyImageResponse
import com.android.volley.Response
import com.miroza.ptandroid.AddEditVehicleActivity
import org.json.JSONObject

class VehicleSaveListener<T>(private val activityHolder: AddEditVehicleActivity.VehicleRequestCallback)
    : Response.Listener<T> {
    override fun onResponse(response: T) {
        val json = response as JSONObject?

        activityHolder.activity.vehicle!!.applyImageResponse(json!!)
        activityHolder.activity.loadExistingImage()
    }
}
