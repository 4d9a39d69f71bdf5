/*
 * Sends two kinds of PUT request through the Volley queue held by RequestManager.Instance.
 * postAcceptedVersion is callback based: SuccessListener and ErrorListener turn Volley responses
 * into calls to the caller's lambdas. sendInstanceId is suspending: sendRequestAndAwait parks the
 * coroutine until ContinuationSuccessListener or ContinuationErrorListener resumes it. A Volley
 * failure is thrown as VolleyErrorException, which sendInstanceId then turns into a Result.
 */
package app.network.api

import app.util.AppExtensions
import app.util.text.TextUtils2
import app.request.ApiRequests as VolleyHelper
import app.device.registration.DeviceRegistration
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.common.applyDefaults
import app.map.error.ErrorCause
import j.a.a.b2.b.error.VolleyErrorException
import app.notification.RequestManager
import app.notification.UserSession
import app.request.terms.TermsAcceptedRequest
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VolleyNetworkApiService(
    private val volleyHelper: VolleyHelper,
) : LorroNexGateway {

    override fun postAcceptedVersion(
        acceptedVersion: String,
        tag: String,
        onSuccess: () -> Unit,
        onError: (ErrorCause) -> Unit
    ) {
        // Each call gets fresh listener wrappers, so the callbacks of separate requests never
        // share state.
        val successListener = SuccessListener(onSuccess)
        val errorListener = ErrorListener(onError)

        // The body is a TermsAcceptedRequest carrying the accepted version. The error listener is
        // passed through volleyHelper.wrapListener before it reaches Volley.
        val request = HeaderObjectRequest(
            Request.Method.PUT,
            TextUtils2.appendPrefixed(StringBuilder(), "/v2/users/me/"),
            TermsAcceptedRequest(acceptedVersion),
            successListener,
            volleyHelper.wrapListener(errorListener)
        )
        // The queued request is the one returned by applyRetryPolicyAndTag, which is given the
        // helper, the request and the caller's tag.
        RequestManager.Instance.requestQueue.add(
            TextUtils2.applyRetryPolicyAndTag(volleyHelper, request, tag)
        )
    }

    /**
     * Ignores the response body, including a null one, and only signals completion.
     */
    internal class SuccessListener(private val onSuccess: () -> Unit) :
        Response.Listener<org.json.JSONObject> {
        override fun onResponse(p0: org.json.JSONObject?) {
            onSuccess()
        }
    }

    internal class ErrorListener(private val onError: (ErrorCause) -> Unit) :
        Response.ErrorListener {
        override fun onErrorResponse(p0: VolleyError) {
            // The VolleyError is reduced to a message via AppExtensions.getErrorMessage before it
            // reaches the caller.
            val errorMessage = AppExtensions.getErrorMessage(p0)
            // Each failure is reported as an ErrorCause with its flag set to true.
            onError(ErrorCause(errorMessage, true))
        }
    }

    /**
     * Only VolleyErrorException is caught and turned into Result.Error. Any other exception,
     * coroutine cancellation included, propagates to the caller.
     */
    override suspend fun sendInstanceId(
        oldInstanceId: String,
        newInstanceId: String,
        tag: String,
    ): Result<Unit> = try {
        this.sendRequestAndAwait(oldInstanceId, newInstanceId, tag)
        Result.Success(Unit)

    } catch (e: VolleyErrorException) {
        Result.Error(e)
    }

    /**
     * Suspends until one of the two continuation listeners resumes it. The URL embeds the session
     * token read from UserSession.Instance at call time.
     */
    suspend fun sendRequestAndAwait(
        oldInstanceId: String,
        newInstanceId: String,
        tag: String,
    ) = suspendCancellableCoroutine<Unit> { continuation ->

        val url = ServerUrls.sessionUrl(UserSession.Instance.sessionToken)

        // The body carries both the old and the new instance id.
        val v: DeviceRegistration = DeviceRegistration(
            oldInstanceId, newInstanceId
        )
        // The same continuation goes to both listeners, so whichever Volley invokes decides
        // whether the coroutine returns or throws.
        val request = HeaderObjectRequest(
            Request.Method.PUT,
            url,
            v,
            ContinuationSuccessListener(continuation),
            ContinuationErrorListener(continuation)
        ).also {
            // Defaults from applyDefaults are applied first, and the caller's tag is attached
            // afterwards.
            it.applyDefaults()
            it.tag = tag
        }
        // Queuing returns immediately; the coroutine stays suspended until a listener fires.
        RequestManager.Instance.requestQueue.add(request)
    }

    internal class ContinuationSuccessListener(private val continuation: CancellableContinuation<Unit>) :
        Response.Listener<org.json.JSONObject> {
        /**
         * Resumes with Unit for any response and ignores the JSON, including null.
         */
        override fun onResponse(p0: org.json.JSONObject?) {
            continuation.resume(Unit)
        }
    }

    internal class ContinuationErrorListener(private val continuation: CancellableContinuation<Unit>) :
        Response.ErrorListener {
        override fun onErrorResponse(p0: VolleyError) {
            // Wrapping the error in VolleyErrorException lets the catch in sendInstanceId map it
            // to Result.Error.
            continuation.resumeWithException(VolleyErrorException(p0))
        }
    }
}
