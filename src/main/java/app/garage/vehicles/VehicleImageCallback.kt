package app.garage.vehicles

import app.util.AppExtensions.applyImageResponse
import com.android.volley.Response
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class VehicleImageCallback<T>(
    private val listener: VehicleDetailActivity.ImageResponseHandler
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(imageResponse: org.json.JSONObject) {
        // Throws if the activity's vehicle is null. The views are refreshed only after the image
        // response is applied.
        listener.activity.vehicle!!.applyImageResponse(imageResponse)
        listener.activity.updateViews()
    }

}
