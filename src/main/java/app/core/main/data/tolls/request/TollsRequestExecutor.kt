/*
 * Implements TollsFetcher with a Volley StringRequest. The reply text goes to the callback's
 * received method, and any error goes to its failure method without the error's details.
 */
package app.core.main.data.tolls.request

import app.network.headers.HttpMethod
import app.notification.RequestManager
import app.request.ApiRequests
import app.tolls.api.TollsFetcher
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.miroza.network.response.toll.TollsNetworkResponseCallback

/** Fetches the toll list text from its URL on the shared queue, under the screen's tag. */
class TollsRequestExecutor(private val apiRequests: ApiRequests, private val tag: String) : TollsFetcher {
    override fun fetchTolls(method: HttpMethod, startPath: String?, callback: TollsNetworkResponseCallback) {
        val request = StringRequest(
            apiRequests.getMethod(method), startPath,
            Response.Listener<String> { callback.onTollsNetworkResponseReceived(it) },
            Response.ErrorListener { callback.onTollsDownloadFailure() }
        )
        // The shared retry policy and the tag let requests be cancelled together by tag.
        RequestManager.Instance.requestQueue.add(request.setRetryPolicy(apiRequests.retryPolicy).setTag(tag))
    }
}
