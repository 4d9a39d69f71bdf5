/*
 * Handles a failed load-more request for the other tolls list. It clears the fragment's loading
 * flag and the adapter's load-more request, stops the swipe-refresh spinner and shows a network
 * error.
 */
package app.paidevent.details

import app.ui.binding.ListScreenBinding
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

class OtherTollsErrorListener(private val fragment:OtherTollsFragment) :
  Response.ErrorListener {
  override fun onErrorResponse(error:VolleyError) {
    fragment.loading = false
    fragment.adapter?.loadMoreRequested = false
    val swipeRefreshLayout =(fragment.requireBinding() as ListScreenBinding).swipeRefresh
    swipeRefreshLayout.isRefreshing = false
    fragment.context.showNetworkError(error)
  }
}
