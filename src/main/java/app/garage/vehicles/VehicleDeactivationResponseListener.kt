/*
 * Success callback for a vehicle deactivation: it hides loading, marks the matching session
 * vehicle as deactivated, then shows an info dialog and tells the fragment through
 * handleVehicleDeactivated whether any vehicles remain. The response body is ignored.
 */
package app.garage.vehicles

import android.view.WindowManager
import app.notification.UserSession
import com.android.volley.Response
import com.miroza.ptandroid.models.Vehicle

internal class VehicleDeactivationResponseListener(
    private val owner: VehiclesFragment,
    private val vehicle: Vehicle
) : Response.Listener<Any?> {
    override fun onResponse(jsonObj: Any?) {
        owner.hideLoading()
        try {
            // Every session vehicle with a matching id is marked, so duplicate entries are all
            // updated.
            for (v in UserSession.Instance.getVehicles()) {
                if (v.vehicleId == vehicle.vehicleId) {
                    v.setVehicleDeactivated()
                }
            }
            var hasNoVehicles = false
            // The list is checked after marking; when empty, the current vehicle is cleared along
            // with showing the warning.
            if (UserSession.Instance.getVehicles().isEmpty()) {
                hasNoVehicles = true
                UserSession.Instance.setCurrentVehicle(null)
                val context = owner.requireContext()
                owner.showInfoDialog(
                    "Warning",
                    "You just deactivated your last vehicle. You will NOT receive toll notifications until you add at least one active vehicle.",
                    context
                )
            } else {
                val nextVehicle = UserSession.Instance.getVehicles()[0]
                // Otherwise the first remaining vehicle is passed to isVehicleUsable.
                owner.isVehicleUsable(nextVehicle)
                val context = owner.requireContext()
                owner.showInfoDialog("Deactivation Successful", "You successfully deactivated a vehicle", context)
            }
            owner.handleVehicleDeactivated(hasNoVehicles)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }
}
