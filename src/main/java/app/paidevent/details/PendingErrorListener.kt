/*
 * Handles a failed pending-tolls request by clearing the adapter's load flag, stopping the swipe
 * spinner, hiding progress and showing the network error in the fragment's context.
 */
package app.paidevent.details

import app.util.AppExtensions.showNetworkError
import app.util.AppExtensions.requireBinding
import com.android.volley.Response
import com.android.volley.VolleyError

class PendingErrorListener(private val fragment: PendingTollsFragment) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        fragment.apply {
            adapter?.loadRequested = false
            requireBinding().swipeRefresh.isRefreshing = false
            hideProgress()
            context.showNetworkError(error)
        }
    }
}
