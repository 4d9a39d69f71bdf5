/*
 * Handles the response listing connected-account vehicles by rebuilding the fragment's
 * connectedVehicles list from the result array, keeping only unmapped entries. It then either
 * shows the banner and a recycler adapter over that list, or clears the unconnected-vehicles
 * section. Parse failures clear the list and the section in the same way.
 */
package app.garage.vehicles

import app.util.AppExtensions.requireBinding
import android.view.View
import app.toll.adapter.VehicleAdapter2 as ConnectedVehicleAdapter
import com.android.volley.Response
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import org.json.JSONException
import org.json.JSONObject

internal class VehiclesLoadListener(private val owner: VehiclesFragment) : Response.Listener<JSONObject> {
    override fun onResponse(jsonObj: JSONObject?) {
        val response = jsonObj as JSONObject
        owner.hideLoading()
        try {
            // A missing or non-array result key throws JSONException, which is handled below.
            val unconnectedDevices = response.getJSONArray("result")
            // The list is cleared before filling, so repeated responses do not pile up entries.
            owner.connectedVehicles.clear()
            // Only vehicles that are not mapped to a user vehicle yet are listed
            for (i in 0 until unconnectedDevices.length()) {
                val obj = unconnectedDevices.getJSONObject(i)
                val connectedVehicle = ConnectedAccountVehicle(obj)
                if (!connectedVehicle.isMapped) {
                    owner.connectedVehicles.add(connectedVehicle)
                }
            }
            if (owner.connectedVehicles.isNotEmpty()) {
                val binding = owner.bindingHolder.requireBinding()
                binding.pendingVehiclesBannerText.visibility = View.VISIBLE
                binding.unconnectedVehiclesRecyclerview.visibility = View.VISIBLE
                // The adapter gets the fragment's list object itself, plus the fragment.
                val adapter = ConnectedVehicleAdapter(owner.requireContext(), true, owner.connectedVehicles, owner)
                binding.unconnectedVehiclesRecyclerview.adapter = adapter
            } else {
                val binding = owner.bindingHolder.requireBinding()
                owner.connectedVehicles.clear()
                owner.clearUnconnectedVehicles(binding)
            }
        } catch (e: JSONException) {
            // A bad entry aborts the loop, so entries already added are dropped along with it.
            e.printStackTrace()
            owner.connectedVehicles.clear()
            owner.clearUnconnectedVehicles(owner.bindingHolder.requireBinding())
        }
    }
}
