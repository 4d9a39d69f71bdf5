/*
 * Handles a failed next-page request: it clears the fragment's loading flag so a later scroll can
 * retry, resets the adapter's load-more flag and the swipe spinner, then shows the network error.
 */
package app.paidevent.details

import app.util.AppExtensions.showNetworkError
import app.ui.binding.ListScreenBinding as FragmentTollEventsBinding
import app.util.AppExtensions.requireBinding
import com.android.volley.Response
import com.android.volley.VolleyError

internal class SettledErrorListener(private val fragment: HttpClient) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        fragment.loading = false
        if (fragment.adapter != null) fragment.adapter!!.loadMoreRequested = false
        fragment.requireBinding().swipeRefresh.isRefreshing = false
        showNetworkError(fragment.context, error)
    }
}
