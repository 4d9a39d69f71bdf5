/*
 * Bridges a Volley error callback to a coroutine, making the suspended caller throw a
 * VolleyErrorException whose volleyError holds the original error.
 */
package j.a.a.b2.b.network

import com.android.volley.Response
import com.android.volley.VolleyError
import j.a.a.b2.b.error.VolleyErrorException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class VolleyErrorListener(private val continuation: CancellableContinuation<*>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(VolleyErrorException(error))
    }
}
