/*
 * Success callback for a vehicle refresh that ends the swipe-refresh spinner and merges the parsed
 * vehicles into the session via vehicleSplitter. It then reloads and redraws the active and
 * inactive lists and issues one follow-up per session vehicle. Each follow-up ends in
 * onRequestCompleted, either at once or after fetchLocation answers, so the fragment receives one
 * completion call per vehicle.
 */
package app.garage.vehicles

import app.util.AppExtensions.requireBinding
import app.network.listeners.ForwardingListener
import app.notification.UserSession
import app.ui.binding.FragmentVehiclesBinding
import app.util.AppExtensions
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

internal class VehiclesRefreshListener(private val owner: VehiclesFragment) : Response.Listener<JSONObject> {
    override fun onResponse(jsonObj: JSONObject?) {
        val response = jsonObj as JSONObject
        owner.hideLoading()
        val binding = owner.requireBinding() as FragmentVehiclesBinding
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
        try {
            val vehicles = AppExtensions.parseVehicles(response)
            // Order: merge into the session first, then loadVehicles, then both adapters redraw;
            // the adapters are force-unwrapped, so both must exist when a refresh succeeds.
            owner.vehicleSplitter.syncVehicles(vehicles, UserSession.Instance.getVehicles())
            owner.loadVehicles()
            owner.activeAdapter!!.notifyDataSetChanged()
            owner.inactiveAdapter!!.notifyDataSetChanged()
        } catch (e: JSONException) {
            // On a parse error the lists keep their old contents, but the per-vehicle loop below
            // still runs.
            e.printStackTrace()
        }
        // Vehicles with an image count as done right away; the others fetch theirs first
        for (v in UserSession.Instance.getVehicles()) {
            if (!v.hasImage()) {
                owner.apiClient.fetchLocation(
                    owner.instanceTag,
                    v.vehicleId,
                    ForwardingListener(RefreshSuccessListener(owner), RefreshErrorListener(owner))
                )
            } else {
                owner.onRequestCompleted()
            }
        }
    }
}
