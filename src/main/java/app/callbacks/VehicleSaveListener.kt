package app.callbacks

import com.android.volley.Response
import com.miroza.ptandroid.AddEditVehicleActivity
import j.i.c.x.n
import org.json.JSONObject

class VehicleSaveListener<T>(private val activityHolder: AddEditVehicleActivity.VehicleRequestCallback)
    : Response.Listener<T> {
    override fun onResponse(response: T) {
        // Both the response and activity.vehicle must be non-null; the !! operators throw
        // otherwise.
        val json = response as JSONObject?

        n.a3(activityHolder.activity.vehicle!!, json!!)
        // The image is reloaded only after n.a3 has applied the response to the vehicle.
        activityHolder.activity.loadExistingImage()
    }
}
