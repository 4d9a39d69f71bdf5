/*
 * Handles callbacks from the pending tolls adapter for PendingTollsFragment. Paging keeps its
 * state in RequestManager.lastTag and fragment.hasNextPage: each page response stores the next
 * cursor and appends events through bindEvents. The other callbacks show or hide the footer, warn
 * about the selection limit and open one toll's details with the same arguments
 * PendingTollDetailsFragment reads.
 */
package app.paidevent.details

import android.os.Bundle
import android.view.View
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.paidevent.details.PendingTollsFragment.Companion.bindEvents
import app.paidevent.details.PendingTollsFragment.Companion.launchAccountActivity
import app.toll.adapter.PendingEventCallbacks
import app.util.AppExtensions
import app.util.AppExtensions.parseList
import com.android.volley.Request
import com.android.volley.Response
import com.miroza.ptandroid.models.PendingEvent
import org.json.JSONObject

/** The pending list's adapter callbacks: next page, selection limit and footer, opening a toll. */
class PendingTollsPresenter(private val fragment: PendingTollsFragment) : PendingEventCallbacks {

    /** The loading row was shown: asks for the page after the stored cursor. */
    override fun onRetry() {
        // With no further page, the loading row is removed instead of sending a request.
        if (!fragment.hasNextPage) {
            fragment.adapter?.clearLoadingItems()
            return
        }
        val cursor = RequestManager.Instance.lastTag
        val helper = fragment.requestHelper
        val url = helper.buildCategoryUrl(helper.buildCursorUrl(cursor, ""), cursor, "Pending")
        val request = HeaderObjectRequest(Request.Method.GET, ServerUrls.allTollEventsUrl() + url, null,
            Response.Listener<JSONObject> { response ->
                fragment.adapter?.loadRequested = false
                val next = AppExtensions.JSONStringWithDefault(response, "_cursor", null)
                // A missing key, an empty value or the literal string "null" ends paging.
                fragment.hasNextPage = next != null && next != "null" && next != ""
                // Stored before binding, so the next onRetry continues from this page.
                RequestManager.Instance.lastTag = next
                fragment.bindEvents(true, response.parseList("result", PendingEventMapper))
                if (!fragment.hasNextPage) fragment.adapter?.clearLoadingItems()
            },
            helper.wrapListener(PendingErrorListener(fragment))
        ).setRetryPolicy(helper.retryPolicy).setTag(fragment.requestTag)
        RequestManager.Instance.requestQueue.add(request)
    }

    /** Shows the spinner of the loading row. */
    override fun onClose() {
        // Posted to the list's queue, so it runs after the current adapter callback returns rather
        // than inside it.
        fragment.binding.recyclerView.post {
            fragment.adapter?.let { adapter ->
                adapter.parents.filter { it.isLoading }.forEach { it.showSpinner = true }
                adapter.onPageAppended(true)
            }
        }
    }

    override fun onCountChanged(count: Int) {
        // count is the limit: 5 gives "You can select up to 5 tolls at a time."
        AppExtensions.showErrorDialog(fragment.context, "You can select up to $count tolls at a time.", null)
    }

    /** toEnable is true when nothing is selected: the pay footer goes. */
    override fun onLoadingChanged(isLoading: Boolean) {
        fragment.binding.footer.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /** A tap outside the selection mode opens that toll. */
    override fun onEventSelectionChanged(isChecked: Boolean, tollEvent: PendingEvent) {
        // isChecked is not used: every call opens the tapped toll alone.
        fragment.launchAccountActivity(Bundle().apply {
            putParcelableArrayList("tollevents", arrayListOf(tollEvent))
            putBoolean("is_multi", false)
        })
    }
}
