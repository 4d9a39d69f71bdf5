/*
 * Bridges a Volley success callback to a coroutine by resuming the suspended caller with the
 * response.
 */
package j.a.a.b2.b.network

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResponseListener<T>(
    private val continuation: CancellableContinuation<T>
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        continuation.resume(response)
    }
}
