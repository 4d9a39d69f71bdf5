/*
 * Handles a successful vehicle removal. It hides loading, removes the vehicle from the fragment's
 * inactive adapter with item-level change notices, then deletes the matching entry from the user
 * session's vehicle list.
 */
package app.garage.vehicles

import com.android.volley.Response
import com.miroza.ptandroid.models.Vehicle
import app.notification.UserSession

internal class RemoveVehicleSuccessListener constructor(
    private val fragment: VehiclesFragment, private val vehicle: Vehicle
) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        fragment.hideLoading()
        val pendingAdapter = fragment.inactiveAdapter
        if (pendingAdapter != null) {
            // The position is read before the removal, because the notifications must refer to
            // where the row was.
            val index = pendingAdapter.vehicles.indexOf(vehicle)
            pendingAdapter.vehicles.remove(vehicle)
            pendingAdapter.notifyItemRemoved(index)
            // Rebinds each row from the removed position to the end so their positions refresh.
            // For example, removing index 2 from 5 items leaves 4, so the range is (2, 2).
            pendingAdapter.notifyItemRangeChanged(index, pendingAdapter.vehicles.size - index)
        }
        // Matches by vehicleId rather than object equality. It removes through the iterator to
        // avoid a ConcurrentModificationException, and it stops after the first match.
        val iterator = UserSession.Instance.getVehicles().iterator()
        while (iterator.hasNext()) {
            if (iterator.next().vehicleId == vehicle.vehicleId) {
                iterator.remove()
                break
            }
        }
    }
}
