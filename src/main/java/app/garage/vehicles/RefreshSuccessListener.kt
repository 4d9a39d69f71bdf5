/*
 * Volley success callback that discards the JSON body and only signals completion through the
 * fragment's onRequestCompleted.
 */
package app.garage.vehicles

import com.android.volley.Response

internal class RefreshSuccessListener(private val owner: VehiclesFragment) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(jsonObj: org.json.JSONObject?) {
        owner.onRequestCompleted()
    }
}
