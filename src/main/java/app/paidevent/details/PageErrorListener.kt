/*
 * Handles a failed first-page load of the other tolls list. It resets the load-more flag, stops
 * the swipe-refresh spinner, hides the fragment's loading view and shows the network error.
 */
package app.paidevent.details

import app.ui.binding.ListScreenBinding
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

class PageErrorListener(private val fragment:OtherTollsFragment) : Response.ErrorListener {
 override fun onErrorResponse(error:VolleyError) {
  fragment.adapter?.loadMoreRequested = false
  val swipeRefreshLayout = (fragment.requireBinding() as ListScreenBinding).swipeRefresh
  swipeRefreshLayout.isRefreshing = false
  fragment.hideLoading()
  fragment.context.showNetworkError(error)
 }
}
