/*
 * Volley success handler for a vehicle update. It rebuilds the Vehicle from the response, replaces
 * it in the session and posts the vehicle list. For a temporary vehicle whose date has not passed,
 * it schedules expiry, then shows a success dialog.
 */
package app.callbacks

import com.android.volley.Response
import com.miroza.ptandroid.AddEditVehicleActivity
import com.miroza.ptandroid.models.Vehicle
import app.notification.UserSession
import app.notification.VehicleExpiryScheduler
import java.util.Calendar

class VehicleUpdateResponseListener<T>(private val activity: AddEditVehicleActivity) :
    Response.Listener<org.json.JSONObject> {
    override fun onResponse(response: org.json.JSONObject?) {
        activity.hideLoading()
        val vehicle = Vehicle(response!!)
        val session = UserSession.Instance
        session.replaceVehicle(vehicle)
        session.postVehicles()
        if (activity.temporary && activity.calendar.timeInMillis >= Calendar.getInstance().timeInMillis) {
            VehicleExpiryScheduler.Instance.scheduleExpiry(vehicle)
        }
        // An inactive vehicle lowers pendingCount by one, so 3 becomes 2; otherwise the count
        // stays the same.
        session.pendingCount = if (activity.inactive) session.pendingCount - 1 else session.pendingCount
        activity.showSuccessDialog("Vehicle Edited", "Your vehicle data has been updated.", null)
        session.setCurrentVehicle(activity.vehicle)
    }
}
