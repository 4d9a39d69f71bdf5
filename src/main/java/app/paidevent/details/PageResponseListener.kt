/*
 * Handles the first page of other tolls. It resets the refresh and loading UI, parses the result
 * array into the fragment's events, records the next-page cursor on RequestManager.lastError and
 * redraws through displayEvents without an appended list.
 */
package app.paidevent.details

import app.util.AppExtensions
import app.notification.RequestManager
import app.toll.adapter.OtherTollAdapter
import app.ui.binding.ListScreenBinding
import app.util.AppExtensions.parseList
import app.util.AppExtensions.requireBinding
import com.android.volley.Response
import com.miroza.ptandroid.models.OtherEvent
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class PageResponseListener<T>(private val fragment:OtherTollsFragment) : Response.Listener<JSONObject> {
  override fun onResponse(response:JSONObject) {
    val swipeRefreshLayout = (fragment.requireBinding() as ListScreenBinding).swipeRefresh
    swipeRefreshLayout.isRefreshing = false
    val otherAdapter :OtherTollAdapter? = fragment.adapter
    otherAdapter?.loadMoreRequested = false
    fragment.hideLoading()
    val requestManager = RequestManager.Instance

    requestManager.lastError = AppExtensions.JSONStringWithDefault(response, "_cursor", null)
    // hasSavedTag is true only when the cursor is non-null, not the text "null" and not empty;
    // TollsLoadCallback reads it to decide whether to fetch more.
    fragment.hasSavedTag = (!(requestManager.lastError == null || requestManager.lastError == "null" || requestManager.lastError == ""))


    // The unchecked cast relies on OtherEventInstance producing only OtherEvent objects.
    fragment.events = response.parseList("result", OtherEventInstance) as MutableList<OtherEvent>
    requestManager.lastError = AppExtensions.JSONStringWithDefault(response, "_cursor", null)

    fragment.displayEvents(false, null)
    if (fragment.adapter != null) {
      fragment.adapter?.loadMoreRequested = false
      if (!fragment.hasSavedTag) {
        fragment.adapter?.clearLoadingItems()
      }
    }
    // The view model's loading state is cleared last, after the list is displayed.
    fragment.otherViewModel.isLoading.set(false)
  }
}
