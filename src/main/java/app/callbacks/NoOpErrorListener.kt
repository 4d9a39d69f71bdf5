/*
 * Volley error listener that ignores every error.
 */
package app.callbacks

import com.android.volley.Response
import com.android.volley.VolleyError

internal object NoOpErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
