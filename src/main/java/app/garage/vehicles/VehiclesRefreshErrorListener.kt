/*
 * Error callback for a pull-to-refresh vehicle request that hides loading, stops the swipe-refresh
 * spinner if it is running, and shows a network error.
 */
package app.garage.vehicles

import app.util.AppExtensions.requireBinding
import app.ui.binding.FragmentVehiclesBinding
import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError

internal class VehiclesRefreshErrorListener(private val owner: VehiclesFragment) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        owner.hideLoading()
        // The binding is cast to FragmentVehiclesBinding, so any other binding type throws
        // ClassCastException here.
        val binding = owner.requireBinding() as FragmentVehiclesBinding
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
        AppExtensions.showNetworkError(owner.requireContext(), e)
    }
}
