/*
 * Error handler for pairing requests from the vehicles fragment. It hides the loading indicator,
 * then shows the network error through the fragment's context.
 */
package app.garage.vehicles

import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

internal class PairErrorListener(
    private val fragment: VehiclesFragment
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        fragment.hideLoading()
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the error arrives.
        fragment.requireContext().showNetworkError(error)
    }
}
