package app.common

import app.geofence.log.net.GsonRequest
import app.geofence.log.net.HeaderObjectRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import j.a.a.b2.b.error.VolleyErrorException
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Request with the app headers whose body and reply go through Gson. The reply resumes deliver; a
 * failure resumes it with VolleyErrorException.
 */
fun <T> JsonApiRequest(method: Int, url: String, body: Any?, responseClass: Class<T>, deliver: CancellableContinuation<T>): Request<T> =
    GsonRequest(method, url, body, responseClass, { deliver.resume(it) }, { deliver.resumeWithException(VolleyErrorException(it)) })

/** The same for a JSON object body and reply. */
fun JsonObjectRequest(method: Int, url: String, body: JSONObject?, deliver: CancellableContinuation<JSONObject>): Request<JSONObject> =
    HeaderObjectRequest(method, url, body, { deliver.resume(it) }, { deliver.resumeWithException(VolleyErrorException(it)) })

/** 30 s timeout and one retry, as ApiRequests.getRetryPolicy. */
fun Request<*>.applyDefaults() {
    setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
}
