package app.garage.vehicles

import com.android.volley.Response

/**
 * Counts one image fetch as finished; the response body is ignored.
 */
internal class RefreshSuccessListener(private val owner: VehiclesFragment) : Response.Listener<Any?> {
    override fun onResponse(jsonObj: Any?) {
        owner.onRequestCompleted()
    }
}
