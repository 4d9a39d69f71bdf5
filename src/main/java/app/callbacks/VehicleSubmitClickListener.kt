/*
 * Dialog button handler that submits edits to an existing vehicle. It copies activity.vehicle,
 * settles the end date from the temporary flag and the calendar, fills the copy from the form, and
 * shows loading. If there is an image, it first uploads it as Base64 to the licence-plate image
 * URL and sends the vehicle only after that upload succeeds. Otherwise it sends the vehicle right
 * away through AddEditVehicleActivity.sendVehicleRequest.
 */
package app.callbacks

import app.util.AppExtensions
import android.content.DialogInterface
import android.util.Base64
import android.widget.Toast
import app.location.base.ServerUrls
import app.geofence.log.net.HeaderObjectRequest
import app.notification.RequestManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.AddEditVehicleActivity
import com.miroza.ptandroid.models.Vehicle

class VehicleSubmitClickListener(private val activity: AddEditVehicleActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        try {
            val vehicle = Vehicle(activity.vehicle)
            // For a temporary vehicle with a future date, the end date is stored in seconds, so
            // 90500 ms becomes 90.
            if (activity.temporary && activity.calendar.timeInMillis > System.currentTimeMillis()) {
                // the end date is kept in seconds
                activity.endDateMillis = activity.calendar.timeInMillis / 1000
                vehicle.endDate = activity.endDateMillis
            } else if (activity.temporary && activity.calendar.timeInMillis <= System.currentTimeMillis()) {
                // This return comes before showLoading, so no loading state is left to clear.
                Toast.makeText(activity, "Must pick a future drop off date", Toast.LENGTH_SHORT).show()
                return
            } else if (activity.temporary) {
                Toast.makeText(activity, "Drop off dates are required!", Toast.LENGTH_SHORT).show()
                return
            } else {
                activity.endDateMillis = 0
                vehicle.setAsPermanent()
            }
            // The form is applied after the end date is set; the false flag differs from the true
            // used when saving a new vehicle.
            activity.fillVehicleFromForm(vehicle, false)
            activity.showLoading()
            // The body is serialized before the image upload, so this same body is sent once the
            // upload succeeds.
            val body = Vehicle.serializeToJson(vehicle)
            if (activity.hasImage() && vehicle.imageAsBytes != null) {
                val vehicleRepository = activity.vehicleRepository
                val base64Image = Base64.encodeToString(vehicle.imageAsBytes, Base64.DEFAULT)
                // The id comes from activity.vehicle, so this path needs an existing vehicle.
                val vehicleId = activity.vehicle!!.vehicleId
                val imageResponseListener = object : Response.Listener<org.json.JSONObject> {
                    override fun onResponse(response: org.json.JSONObject?) {
                        // The vehicle data is sent only after the image upload succeeds.
                        AddEditVehicleActivity.sendVehicleRequest(activity, body)
                    }
                }
                val imageErrorListener = object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        // On image failure, loading is hidden and the message is shown, and the
                        // vehicle request is never sent.
                        activity.hideLoading()
                        val errorMessage: String = AppExtensions.getErrorMessage(error)
                        AppExtensions.showErrorDialog(activity, errorMessage, null)
                    }
                }
                val imageBody = org.json.JSONObject()
                imageBody.put("image", base64Image)
                val requestManager = RequestManager.Instance
                // Method 2 is PUT in Volley; the repository wraps the error listener and supplies
                // the retry policy before the request is queued.
                val imageRequest = HeaderObjectRequest(2,
                    ServerUrls.licensePlateImageUrl(vehicleId),
                    imageBody,
                    imageResponseListener,
                    vehicleRepository.wrapListener(imageErrorListener))
                    .setRetryPolicy(vehicleRepository.retryPolicy())
                    .setTag("AddEditVehicleActivity")
                requestManager.requestQueue.add(imageRequest)
            } else {
                AddEditVehicleActivity.sendVehicleRequest(activity, body)
            }
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }
}
