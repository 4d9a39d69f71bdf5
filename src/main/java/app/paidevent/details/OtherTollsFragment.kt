/*
 * Lists toll events of category Other as day groups in an expandable list. fetchOtherTolls clears
 * the page cursor and sends the first-page request; displayEvents builds or extends the adapter.
 * The cursor lives in the RequestManager singleton, so it outlives this fragment and, when the
 * view is created, decides whether appended pages end with a loading row.
 */
package app.paidevent.details

import android.os.Bundle
import android.view.View
import app.bralanix.network.CacheClient
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.toll.adapter.OtherTollAdapter
import com.android.volley.Request
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.OtherEvent
import com.miroza.ptandroid.models.OtherTollParent
import org.koin.android.ext.android.inject

/**
 * The "other" tolls tab: toll events of category Other grouped by day, paged by the cursor kept in
 * RequestManager.lastError (TollsLoadCallback asks for the next page).
 */
class OtherTollsFragment : TollEventsFragment() {
    val otherViewModel: CacheClient by inject()
    var adapter: OtherTollAdapter? = null
    var events: MutableList<OtherEvent>? = null
    var loading = false
    var hasSavedTag = false

    /** First page: PageResponseListener replaces the list. */
    fun fetchOtherTolls() {
        showLoading()
        adapter?.loadMoreRequested = true
        // Clearing the shared cursor makes this a first-page load, not a continuation of an
        // earlier one.
        RequestManager.Instance.lastError = null
        val request = HeaderObjectRequest(
            Request.Method.GET, ServerUrls.allTollEventsUrl() + "?category=Other", null,
            PageResponseListener<Any>(this), requestHelper.wrapListener(PageErrorListener(this))
        ).setRetryPolicy(requestHelper.retryPolicy).setTag(instanceTag)
        RequestManager.Instance.requestQueue.add(request)
    }

    /** Groups events by day; append adds a page (null events means this.events). */
    fun displayEvents(append: Boolean, pageEvents: List<OtherEvent>?) {
        // Falls back to the stored events, and to an empty list when none are stored.
        val events = pageEvents ?: this.events.orEmpty()
        val parents = mutableListOf<OtherTollParent>()
        for (event in events) {
            // Looks across all groups, not just the last, so events of one day join one group even
            // when not adjacent: days A, B, A give groups A (two events) and B (one), in order of
            // first appearance.
            val parent = parents.firstOrNull { it.date == event.dayMonthYear }
                ?: OtherTollParent(event.dayMonthYear).also { parents.add(it) }
            parent.list.add(event)
        }
        val current = adapter
        if (!append || current == null) {
            adapter = OtherTollAdapter(requireContext(), parents, hasSavedTag).also {
                it.loadMoreListener = TollsLoadCallback(this)
                binding.recyclerView.adapter = it
            }
        } else {
            current.clearLoadingItems()
            @Suppress("UNCHECKED_CAST")
            val shown = current.parentList as MutableList<OtherTollParent>
            for (parent in parents) {
                val last = shown.lastOrNull()
                // Only the last shown group is checked, so a day split across a page boundary
                // merges: a list ending with day D and a page starting with D adds that page's D
                // events to the existing group.
                if (last != null && last.date == parent.date) last.list.addAll(parent.list) else shown.add(parent)
            }
            if (hasSavedTag) shown.add(OtherTollParent("Loading", true))
            current.notifyParentDataSetChanged(true)
        }
        binding.noTollEvents.visibility = if (adapter!!.parentList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRefresh() {
        fetchOtherTolls()
    }

    override fun onResume() {
        super.onResume()
        if (otherViewModel.isLoading.get()) fetchOtherTolls() else if (adapter == null) displayEvents(false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cursor = RequestManager.Instance.lastError
        // The literal string "null" counts as no cursor, as does an empty one.
        hasSavedTag = cursor != null && cursor != "null" && cursor != ""
        updateHeader(R.string.title_other_tolls)
    }
}
