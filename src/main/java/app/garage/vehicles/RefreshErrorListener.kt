/*
 * Volley error callback that ignores the error and only signals completion through the fragment's
 * onRequestCompleted.
 */
package app.garage.vehicles

import com.android.volley.Response
import com.android.volley.VolleyError

internal class RefreshErrorListener(private val owner: VehiclesFragment) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        owner.onRequestCompleted()
    }
}
