/*
 * Implements TollsFetcher with Volley. fetchTolls maps the HttpMethod onto a Volley method and
 * sends a string request to the given endpoint. The request is tagged with requestsTag and added
 * to the shared queue. The raw response body goes to onTollsNetworkResponseReceived, and any
 * Volley error is reported through onTollsDownloadFailure.
 */
package app.toll.sync

import app.geofence.log.net.HeaderStringRequest
import app.network.headers.HttpMethod
import app.notification.RequestManager
import app.request.ApiRequests
import app.tolls.api.TollsFetcher
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.network.response.toll.TollsNetworkResponseCallback

class TollsDownloader(
    private val volleyHelper: ApiRequests,
    private val requestsTag: String
) : TollsFetcher {

    override fun fetchTolls(
        requestMethod: HttpMethod,
        tollsEndpoint: String?,
        networkResponseCallback: TollsNetworkResponseCallback
    ) {
        val successListener: Response.Listener<String> =
            SuccessListener(networkResponseCallback)
        val errorListener: Response.ErrorListener = ErrorListener(networkResponseCallback)
        // Any HttpMethod other than these four throws IllegalArgumentException before anything is
        // queued.
        val volleyMethod = when (requestMethod) {
            HttpMethod.GET -> Request.Method.GET
            HttpMethod.POST -> Request.Method.POST
            HttpMethod.PUT -> Request.Method.PUT
            HttpMethod.DELETE -> Request.Method.DELETE
            else -> throw IllegalArgumentException("unknown request  method $requestMethod")
        }
        val request: Request<*> =
            HeaderStringRequest(
                volleyMethod,
                tollsEndpoint, successListener, volleyHelper.wrapListener(errorListener)
            )
                .setRetryPolicy(DefaultRetryPolicy(30000, 3, 1.0f))
        // The shared tag lets RequestQueue.cancelAll(requestsTag) cancel every toll request at
        // once.
        RequestManager.getRequestQueue().add(request.setTag(requestsTag))
    }

    private class SuccessListener(
        private val internalResponseHandler: TollsNetworkResponseCallback
    ) : Response.Listener<String> {
        override fun onResponse(response: String) {
            internalResponseHandler.onTollsNetworkResponseReceived(response)
        }
    }

    private class ErrorListener internal constructor(
        private val internalResponseHandler: TollsNetworkResponseCallback
    ) : Response.ErrorListener {
        /**
         * The VolleyError is dropped, so the callback learns only that the download failed.
         */
        override fun onErrorResponse(networkError: VolleyError?) {
            internalResponseHandler.onTollsDownloadFailure()
        }
    }

}
