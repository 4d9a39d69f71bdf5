/*
 * Volley error callback for the vehicle load that hides loading and shows a network error;
 * requireContext throws if the fragment is detached.
 */
package app.garage.vehicles

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError

internal class VehiclesLoadErrorListener(private val owner: VehiclesFragment) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        owner.hideLoading()
        AppExtensions.showNetworkError(owner.requireContext(), e)
    }
}
