/*
 * Shared, stateless Volley error listener for requests where a failure needs no reaction at all.
 */
package app.garage.vehicles

import com.android.volley.Response
import com.android.volley.VolleyError

object IgnoreErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Errors are deliberately ignored.
    }
}
