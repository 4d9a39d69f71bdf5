/*
 * Drives paging of the other tolls list. onStart requests the next page when no request is running
 * and a cursor remains; otherwise it tears down the loading UI. onStop marks loading parents to
 * show spinners. Requests use the cursor saved on RequestManager.lastError and report through the
 * OtherTolls listeners, which reset fragment.loading.
 */
package app.paidevent.details

import app.geofence.log.net.HeaderObjectRequest
import app.notification.RequestManager
import app.location.base.ServerUrls
import app.ui.binding.ListScreenBinding
import app.util.AppExtensions.requireBinding
import app.ui.pickers.StartStopCallback
import com.miroza.ptandroid.models.GenTollParent
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONObject

class TollsLoadCallback(private val fragment:OtherTollsFragment) :
  StartStopCallback {
  override fun onStart() {
    fragment.adapter?.loadMoreRequested = true
    // The loading flag blocks parallel page requests; the listeners clear it when the response or
    // the error arrives.
    if (!fragment.loading) {
      if (fragment.hasSavedTag) {
        fragment.loading = true
        val requestHelper = fragment.requestHelper
        val instanceTag = fragment.instanceTag
        val requestManager = RequestManager.Instance
        val cursor:String? = requestManager.lastError

        val responseListener:Response.Listener<JSONObject> = OtherTollsResponseListener<Any>(fragment)
        val errorListener = OtherTollsErrorListener(fragment)
        // The query is built from the stored cursor and the "Other" category, then appended to the
        // all-toll-events URL.
        val url2 = requestHelper.buildCategoryUrl(requestHelper.buildCursorUrl(cursor, ""), cursor, "Other")
        val request =
          HeaderObjectRequest(
          Request.Method.GET, ServerUrls.allTollEventsUrl() + url2, null, responseListener,
          requestHelper.wrapListener(errorListener)
        )
            .setRetryPolicy(requestHelper.retryPolicy)
            .setTag(instanceTag)
        requestManager.requestQueue.add(request)
      } else {
        fragment.adapter?.loadMoreRequested = false
        val swipeRefreshLayout = (fragment.requireBinding() as ListScreenBinding).swipeRefresh
        swipeRefreshLayout.isRefreshing = false
        fragment.hideLoading()
      }

    }
  }

  override fun onStop() {
    (fragment.requireBinding() as ListScreenBinding).recyclerView.post {
      fragment.adapter?.let {
        for (tollParent in it.parentList.filterIsInstance<GenTollParent>()) {
          if (tollParent.isLoading) {
            tollParent.showSpinner = true
          }
        }
        it.notifyParentDataSetChanged(true)
      }
    }
  }
}
