/*
 * Handles a successful pending-tolls response by stopping the refresh indicators and reading
 * `_cursor` to set hasNextPage and the shared request tag. It then parses `result` into the
 * fragment's events, rebuilds the list as a first page and leaves multi-select. It drops loading
 * rows when no page follows and clears the refresh flag so onResume won't refetch.
 */
package app.paidevent.details

import app.util.AppExtensions
import app.notification.RequestManager
import app.paidevent.details.PendingTollsFragment.Companion.bindEvents
import app.paidevent.details.PendingTollsFragment.Companion.resetMultiSelect
import app.util.AppExtensions.parseList
import app.util.AppExtensions.requireBinding
import com.android.volley.Response
import org.json.JSONObject

class PendingResponseListener<T>(private val fragment: PendingTollsFragment) : Response.Listener<T> {

    override fun onResponse(response: T) {
        // Throws ClassCastException if the response is not JSONObject.
        response as JSONObject

        fragment.requireBinding().swipeRefresh.isRefreshing = false

        fragment.adapter?.loadRequested = false
        fragment.hideProgress()

        // check if it is having a next page to load
        val pageToken = AppExtensions.JSONStringWithDefault(response, "_cursor", null)
        // A missing cursor, the literal text "null" or an empty string all mean there is no next
        // page.
        fragment.hasNextPage = if (pageToken == null || pageToken == "null" || pageToken == "") false else true

        fragment.events = response.parseList("result", PendingEventMapper)

        RequestManager.Instance.lastTag = AppExtensions.JSONStringWithDefault(response, "_cursor", null)

        fragment.bindEvents(false, null)

        fragment.resetMultiSelect()

        fragment.adapter?.loadRequested = false
        if (!fragment.hasNextPage) {
            fragment.adapter?.clearLoadingItems()
        }
        fragment.pendingTollsViewModel().refreshRequired.set(false)
    }
}
