/*
 * A toll-events screen that loads settled toll events, groups them by day and shows them through a
 * SettledTollAdapter. A full load runs from refresh() through downloadPaidTolls2, which calls back
 * into HttpClientRequestExecutor; that executor puts a GET on the shared RequestManager queue. The
 * page cursor returned is stored in RequestManager.Instance.lastUrl, and SettledTollNavigator
 * reads it to fetch later pages, which SettledEventsListener appends through showEvents(true,
 * ...). The fields adapter, hasMore, loading and tollParents are public because those listener
 * classes read and write them.
 */
package app.paidevent.details

import app.util.AppExtensions.showNetworkError
import android.os.Bundle
import android.view.View
import app.AppServices
import app.data.parser.JsonResponseCallback
import app.ui.binding.ListScreenBinding as FragmentTollEventsBinding
import app.geofence.log.net.HeaderStringRequest
import app.location.base.ServerUrls
import app.net.callbacks.NetworkResponseListener
import app.network.api2.NetworkComponent as MirozaApi
import app.network.headers.ApiRequestExecutor
import app.network.headers.HttpMethod
import app.notification.RequestManager
import app.toll.adapter.SettledTollAdapter
import app.bralanix.network.ApiClient
import app.util.AppExtensions.requireBinding
import com.android.volley.Request
import com.android.volley.Response
import com.miroza.data.model.toll.paid.PaidTollsListResult
import com.miroza.network.response.toll.event.settled.SettledEvent
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.SettledTollParent
import common.collections.CollectionHelper
import org.koin.android.ext.android.getKoin

class HttpClient : TollEventsFragment() {
    /**
     * Resolved from Koin on first access; NONE means the lazy value has no synchronization.
     */
    val viewModel: ApiClient by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApiClient>() }
    private val appComponent: AppServices by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AppServices>() }
    /**
     * Read while the fragment is being constructed, so it forces appComponent at that point, and
     * Koin must already be started when the fragment is created.
     */
    private val requestManager: MirozaApi = appComponent.paidTollsService
    private val requestSender: ApiRequestExecutor = HttpClientRequestExecutor()

    /**
     * Request executor handed to downloadPaidTolls2: it ignores method and requestHeaders, passes
     * the raw response string to responseCallback and handles errors itself.
     */
    inner class HttpClientRequestExecutor : ApiRequestExecutor {
        override fun send(
            method: HttpMethod,
            url: String,
            requestHeaders: Map<String, String>,
            responseCallback: JsonResponseCallback,
        ) {
            val tag: String = this@HttpClient.requestTag
            val listener = Response.Listener<String> { jsonString ->
                responseCallback.onJsonResponse(jsonString)
            }
            // On failure the callback is never called, so this listener undoes the loading UI that
            // refresh() set up: the empty view, the load-more flag, the swipe spinner and the
            // progress display.
            val errorListener = Response.ErrorListener { error ->
                this@HttpClient.updateEmptyView()
                if (adapter != null) adapter!!.loadMoreRequested = false
                requireBinding().swipeRefresh.isRefreshing = false
                this@HttpClient.hideLoading()
                showNetworkError(context, error)
            }
            val manager: RequestManager = RequestManager.Instance
            // A full reload drops the stored paging cursor
            manager.lastUrl = null
            // The given url is not used; the list is always loaded from the payment activities url
            val baseUrl: String = ServerUrls.paymentActivitiesUrl()
            val request: Request<String> = HeaderStringRequest(
                Request.Method.GET,
                baseUrl,
                listener,
                requestHelper.wrapListener(errorListener),
            )
            // setRetryPolicy returns the request, so the tag can be set in the same chain before
            // the request is queued.
            request.setRetryPolicy(requestHelper.retryPolicy).setTag(tag)
            manager.requestQueue.add(request)
        }
    }

    /**
     * Starts a full reload. Only success is handled in this method; failures reach the executor's
     * error listener instead.
     */
    fun refresh() {
        showLoading()
        if (adapter != null) adapter!!.loadMoreRequested = true

        requestManager.downloadPaidTolls2(requestSender, object : NetworkResponseListener<PaidTollsListResult> {
            override fun onResponse(response: PaidTollsListResult) {
                val cursor: String? = response.cursor

                val settledEvents: List<SettledEvent>? = response.settledEvents

                requireBinding().swipeRefresh.isRefreshing = false
                if (adapter != null) adapter!!.loadMoreRequested = false
                hideLoading()

                // A cursor counts as absent when it is null, the literal string "null" or empty;
                // for example "" gives false and "abc" gives true.
                hasMore = cursor != null && cursor != "null" && cursor != ""
                // Stored here so that showEvents(false, null) falls back to this list, and so that
                // onResume can rebuild from it.
                pendingEvents = settledEvents
                // Saved as the shared paging cursor; SettledTollNavigator turns it into the next
                // page's URL.
                RequestManager.Instance.lastUrl = cursor
                this@HttpClient.showEvents(false, null)
                if (adapter != null) {
                    adapter!!.loadMoreRequested = false
                    // With no further pages, the trailing loading row is removed so paging cannot
                    // be triggered again.
                    if (!hasMore) adapter!!.clearLoadingItems()
                }
                viewModel.loading.set(false)
            }
        })
    }

    /**
     * Groups events by dayMonthYear in the order each date first appears, then sorts each group
     * newest first. For example, dates A, B, A give the parents [A, B], and A holds two children.
     * With append false the list is replaced; with append true the groups are merged into the
     * existing adapter.
     */
    fun showEvents(append: Boolean, events: List<SettledEvent>?) {
        showLoading()
        val events: List<SettledEvent>? = events ?: pendingEvents
        val groups: MutableList<String?> = ArrayList()
        val parents: MutableList<SettledTollParent> = ArrayList()
        if (events != null) {
            for (e: SettledEvent in events) {
                // An event with a null or empty eventType opens no group, but the child loop below
                // still adds it to a group that another event opened for the same date.
                if (e.eventType.isNullOrEmpty()) continue
                val `when`: String = e.dayMonthYear
                if (!groups.contains(`when`)) {
                    groups.add(`when`)
                    parents.add(SettledTollParent(`when`))
                }
            }
        }
        for (parent: SettledTollParent in parents) {
            val chidlren: MutableList<SettledEvent> = ArrayList()
            // parents is non-empty only when events was non-null, so this !! cannot throw.
            for (event: SettledEvent in events!!) {
                if (parent.date == event.dayMonthYear) chidlren.add(event)
            }
            chidlren.sortWith(EventPostDateComparator.Companion.BY_POST_DATE)
            parent.childList = chidlren
        }

        if (!append) {
            tollParents = ArrayList<SettledTollParent>(parents)
            // Each full load builds a new adapter with its own load-more listener, replacing the
            // one attached to the RecyclerView.
            adapter = SettledTollAdapter(activity, parents, hasMore)
            adapter!!.loadMoreListener = SettledTollNavigator(this)
            requireBinding().recyclerView.adapter = adapter
        } else {
            tollParents?.addAll(parents)
            // The append path requires an adapter created by an earlier full load.
            val currentAdapter: SettledTollAdapter = adapter!!
            currentAdapter.clearLoadingItems()
            val newEvents: MutableIterator<SettledTollParent> = parents.iterator()
            while (newEvents.hasNext()) {
                val parent: SettledTollParent = newEvents.next()
                // When the adapter already contains an equal parent, the new children go onto the
                // child list of the adapter's last item, and that parent is removed so it is not
                // added a second time.
                if (currentAdapter.items.contains(parent)) {
                    val i: Int = currentAdapter.items.size - 1
                    val childList: MutableList<SettledEvent> = currentAdapter.items.get(i).childList
                    childList.addAll(childList.size, parent.childList)
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the loop walks parents.
                    newEvents.remove()
                }
            }
            currentAdapter.items.addAll(currentAdapter.items.size, parents)
            // A "Loading" placeholder is appended after each page so the adapter can ask for the
            // next one.
            currentAdapter.items.add(SettledTollParent("Loading", true))
            currentAdapter.refreshItems(true)
        }
        updateEmptyView()
        hideLoading()
    }

    fun updateEmptyView() {
        // noTollEvents shows when there is no adapter or no items.
        val hasItems: Boolean = (adapter != null) && CollectionHelper.isNotEmpty(adapter!!.items)

        requireBinding().noTollEvents.visibility =
            if (!hasItems) View.VISIBLE else View.GONE
    }

    /**
     * Swipe-to-refresh entry point; it keeps the spinner visible until refresh() or the error
     * listener clears it.
     */
    override fun onRefresh() {
        val refreshLayout = requireBinding().swipeRefresh
        refreshLayout.isRefreshing = true
        refresh()
    }

    var cursor: String? = null
    var pendingEvents: List<SettledEvent>? = null
    var adapter: SettledTollAdapter? = null
    var hasMore: Boolean = false
    /**
     * Reloads if the view model is still marked as loading; otherwise, when no list exists yet, it
     * builds one from pendingEvents, which gives an empty screen when nothing has been fetched.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isLoading) {
            refresh()
        } else if (null == tollParents) {
            showEvents(false, null)
        }
    }

    override fun onStop() {
        // Keeps the field in step with the shared cursor, which refresh and paging may have changed.
        cursor = RequestManager.Instance.lastUrl
        super.onStop()
    }

    /**
     * Set by SettledTollNavigator while a next-page request is in flight and cleared by
     * SettledEventsListener or SettledErrorListener, so only one page request runs at a time.
     */
    var loading: Boolean = false
    var tollParents: MutableList<SettledTollParent>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the paging state from the shared cursor, which may have been left by an earlier
        // instance of this screen.
        cursor = RequestManager.Instance.lastUrl
        hasMore = cursor != null && cursor != "null" && cursor != ""

        updateHeader(R.string.toll_events)
    }

    companion object {
        const val START_PAGE: Int = 0
    }
}
