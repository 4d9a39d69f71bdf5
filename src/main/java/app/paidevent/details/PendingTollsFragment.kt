/*
 * Shows pending toll events grouped by day and lets the user select several to query together.
 * fetchPendingTolls sends a GET for the Pending category through the shared request queue, and
 * PendingResponseListener or PendingErrorListener then update this fragment's fields. The response
 * listener calls bindEvents, which groups events into date parents and either builds a new adapter
 * or appends a page to the current one. Paging state lives in hasNextPage and in the shared
 * RequestManager tag, which onViewCreated and onStop copy into cursor. onResume fetches only while
 * the view model's refresh flag is set, and onViewCreated sets that flag so each new view loads
 * once.
 */
package app.paidevent.details

import com.miroza.ptandroid.models.TollEventUtils
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogShowListener
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.request.FontType
import app.toll.adapter.PendingEventAdapter2
import app.bralanix.network.HttpClientImpl
import app.bralanix.viewmodel.PendingTollsViewModelHolder
import app.ui.binding.ListScreenBinding
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.getTypeface
import app.util.AppExtensions.requireBinding
import com.android.volley.Request
import com.miroza.ptandroid.AccountActivity
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.PendingEvent
import com.miroza.ptandroid.models.PendingTollParent
import org.koin.android.ext.android.inject

class PendingTollsFragment : TollEventsFragment(), View.OnClickListener {

    /**
     * Injected through Koin; getViewModel and pendingTollsViewModel both return this one instance.
     */
    private val viewModel: HttpClientImpl by inject()

    /**
     * Null until the first non-paged bindEvents call creates it, so callers here reach it through
     * safe calls.
     */
    var adapter: PendingEventAdapter2? = null

    /**
     * Last parsed page, set by PendingResponseListener; bindEvents falls back to it when given no
     * list.
     */
    var events: List<PendingEvent>? = null

    fun getViewModel(): PendingTollsViewModelHolder = pendingTollsViewModel()

    fun pendingTollsViewModel(): HttpClientImpl = viewModel

    var cursor: String? = null
    /**
     * Set from the `_cursor` value by the response listener and by onViewCreated, and passed to
     * each new adapter.
     */
    var hasNextPage = false
    var isLoadingMore = false

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Starts AccountActivity with PendingTollDetailsFragment's canonical class name under
         * "fragment" and the given bundle under "arg".
         */
        fun PendingTollsFragment.launchAccountActivity(bundle: Bundle) {
            val intent = Intent(requireContext(), AccountActivity::class.java)
            intent.putExtra("fragment", PendingTollDetailsFragment::class.java.canonicalName)
            intent.putExtra("arg", bundle)
            startActivity(intent)
        }

        /**
         * Groups events by the day string from TollEventUtils.longToDate, keeping days in
         * first-seen order. For example, events e1 and e2 on day A and e3 on day B give parents A
         * with [e1, e2] and B with [e3]. With pending false it replaces the adapter; with pending
         * true it appends to the current adapter.
         */
        fun PendingTollsFragment.bindEvents(pending: Boolean, pendingEvents: List<PendingEvent>?) {
            showProgress()
            // An explicit list wins over the stored events; if both are null, no parents are
            // built.
            val events = pendingEvents ?: this.events

            val dates = mutableListOf<String>()
            val parents = mutableListOf<PendingTollParent>()
            events?.forEach { pendingEvent ->
                // add all the "dates" in the list
                val date = TollEventUtils.longToDate(pendingEvent.tollIncidentDate, pendingEvent.tollTimeZone)
                // The linear contains check keeps each day string once.
                if (!dates.contains(date)) {
                    dates.add(date)
                    parents.add(PendingTollParent(date))
                }
            }

            // now add the list of events that correspond to a date to this date
            parents.forEach { pendingTollParent ->
                val childList = mutableListOf<PendingEvent>()
                // Each parent rescans every event, so children keep their original order within a
                // day.
                events!!.forEach { pendingEvent ->
                    val date: String? = TollEventUtils.longToDate(pendingEvent.tollIncidentDate, pendingEvent.tollTimeZone)
                    if (pendingTollParent.date == date) {
                        childList.add(pendingEvent)
                    }
                }
                pendingTollParent.childList = childList
            }

            /* if it is paged, we should add the results at the end of the list of the new page, & add a loading item */
            if (pending) {
                // Removes the previous trailing loading row before new rows are appended.
                adapter!!.clearLoadingItems()
                if (parents.isNotEmpty()) {
                    val list: MutableList<PendingTollParent> = parents
                    val iterator = list.iterator()

                    while (iterator.hasNext()) {
                        val newObj = iterator.next()
                        // When a new parent equals one the adapter already holds, its children are
                        // appended to the adapter's last parent and the new parent is removed, so
                        // a day continuing from the previous page is not listed twice.
                        if (adapter!!.parents.contains(newObj)) {
                            adapter!!.parents[adapter!!.parents.size - 1].let { item ->
                                item.childList.addAll(item.childList.size, newObj.childList)
                            }
                            iterator.remove()
                        }
                    }
                    // Remaining new days go to the end, followed by a "Loading" parent; both
                    // happen only when the page produced at least one parent.
                    adapter?.parents?.addAll(adapter!!.parents.size, parents)
                    adapter?.parents?.add(PendingTollParent("Loading", true))
                }
                // Called after every paged bind, even when nothing was appended.
                adapter?.onPageAppended(true)
            } else {
                // if it is not paged
                adapter = PendingEventAdapter2(activity, parents, hasNextPage)
                adapter!!.callback = PendingTollsPresenter(this)
                requireBinding().recyclerView.adapter = adapter
            }

            // show the empty view when there are no parents
            if (adapter!!.parents.size == 0) {
                updateEmptyState(false)
            } else {
                updateEmptyState(true)
            }
        }

        /**
         * Leaves multi-select only when the flipper shows child 1: it goes back to child 0,
         * unchecks select-all, sets the adapter to settled mode and hides the footer. The binding
         * is returned, though callers here ignore it.
         */
        fun PendingTollsFragment.resetMultiSelect(): ListScreenBinding {
            val binding = binding
            // reset the view flipper
            if (binding.viewFlipper.displayedChild == 1) {
                binding.viewFlipper.displayedChild = 0
                binding.checkBoxAll.isChecked = false
                adapter?.setSettledMode(true)
                binding.footer.visibility = View.GONE
            }
            return binding
        }
    }

    /**
     * Sets loadRequested on the adapter, which both listeners reset to false. Clearing the shared
     * tag first means a fetch always starts from the first page, and the response listener writes
     * the new cursor back. The request carries requestTag and requestHelper's retry policy, and
     * the error listener is wrapped by requestHelper.
     */
    fun fetchPendingTolls() {
        showProgress()

        adapter?.loadRequested = true

        val requestManager = RequestManager.Instance
        requestManager.lastTag = null
        val request = HeaderObjectRequest(
            Request.Method.GET,
            ServerUrls.allTollEventsUrl() + "?category=Pending",
            null,
            PendingResponseListener(this@PendingTollsFragment),
            requestHelper.wrapListener(PendingErrorListener(this@PendingTollsFragment))
        ).setRetryPolicy(requestHelper.getRetryPolicy()).setTag(requestTag)
        requestManager.requestQueue.add(request)
    }

    /* toggle the no-events view */
    fun updateEmptyState(hasEvents: Boolean) {
        requireBinding().noTollEvents.visibility = if (hasEvents) { View.GONE } else { View.VISIBLE }
        updateState(R.string.error_no_pending_tolls, isError = !hasEvents, ignoredLookup = true)
        hideProgress()
    }

    /**
     * Coming back from another activity always leaves multi-select, without the displayed-child
     * check that resetMultiSelect makes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // reset the view flipper
        requireBinding().viewFlipper.displayedChild = 0
        adapter?.setSettledMode(true)
        requireBinding().footer.visibility = View.GONE
    }

    /**
     * One handler for every view registered in onViewCreated, branching on the view id.
     */
    override fun onClick(v: View) {
        val binding = binding
        when (v.id) {
            R.id.tvSelect -> {
                resetMultiSelect()
            }
            // Select-all is capped at 25 events. With 3 days of 10 events each, 30 exceeds 25, so
            // it only reports 25 to the callback and refreshes the selection state without
            // checking anything. With 25 or fewer events, it rebuilds the checked states from
            // scratch and checks every child.
            R.id.cbSelectAll -> {
                adapter?.let {
                    if (binding.checkBoxAll.isChecked) {
                        val newList = mutableListOf<PendingEvent>()
                        it.parents.forEach { t -> newList.addAll(t.childList) }
                        if (newList.size > 25) {
                            it.callback.onCountChanged(25)
                            it.notifySelectionChanged(it.selectedEvents.isEmpty())
                        } else {
                            it.checkedStates = SparseArray()
                            it.selectedEvents.clear()
                            it.selectedEvents.addAll(newList)
                            // and set the events for all the children in all the parents
                            for (i in 0 until it.parents.size) {
                                val childSize = it.parents[i].childList.size
                                for (j in 0 until childSize) {
                                    // Each call gets the parent index, the child index and that
                                    // parent's child count.
                                    it.setChildChecked(true, i, j, childSize)
                                }
                            }
                            it.notifySelectionChanged(false)
                            it.notifyDataSetChanged()
                        }
                    } else {
                        // Unchecking clears all selection and tells the adapter the selection is
                        // now empty.
                        it.checkedStates = SparseArray()
                        it.selectedEvents.clear()
                        it.notifySelectionChanged(true)
                        it.notifyDataSetChanged()
                    }
                }
            }
            // Sends the selected events as a parcelable list under "tollevents", with "is_multi"
            // true; the list is empty when there is no adapter.
            R.id.btnQueryAll -> {
                launchAccountActivity(
                    Bundle().apply {
                        val defaultIndex = DEFAULT_INDEX
                        putParcelableArrayList("tollevents", ArrayList(mutableListOf<PendingEvent>().apply { adapter?.let { addAll(it.selectedEvents) } }))
                        putBoolean("is_multi", true)
                    }
                )
            }
            // Builds a non-cancelable dialog explaining pending tolls. With a link it adds a Learn
            // more button wired by DialogShowListener, and dismissOnDestroy ties the dialog to the
            // view lifecycle.
            R.id.iv_learnMore -> {
                val context = requireContext()
                val title = getString(R.string.pending_toll_title)
                val message = getString(R.string.pending_toll_message)
                val link: String? = ServerUrls.serverUrl() + "/learn-more/pending-toll"
                val lifecycle = viewLifecycleOwner.lifecycle
                val titleView = dialogTitleView(context, title)
                val messageView = dialogMessageView(context, message)
                val builder = AlertDialog.Builder(context)
                builder.setCustomTitle(titleView)
                builder.setView(messageView)
                builder.setPositiveButton(R.string.ok, null)
                builder.setCancelable(false)
                if (link != null) {
                    builder.setNegativeButton(R.string.learn_more, null)
                    val dialog = builder.create()
                    dialog.setOnShowListener(DialogShowListener(dialog, context, link))
                    dialog.dismissOnDestroy(lifecycle)
                    dialog.show()
                } else {
                    builder.show()
                }
            }
            // Enters multi-select by showing child 1 and taking the adapter out of settled mode.
            R.id.viewFlipper -> {
                binding.viewFlipper.displayedChild = 1
                adapter?.let {
                    it.setSettledMode(false)
                    // show the footer only when some events are selected
                    binding.footer.visibility = if (it.selectedEvents.size <= 0) View.GONE else View.VISIBLE
                }
            }

        }
    }

    /**
     * Swipe-to-refresh reloads from the first page, because fetchPendingTolls clears the shared
     * tag.
     */
    override fun onRefresh() {
        requireBinding().swipeRefresh.isRefreshing = true

        fetchPendingTolls()
    }

    override fun onResume() {
        super.onResume()

        // The flag is set in onViewCreated and cleared by the response listener, so returning to a
        // loaded screen does not refetch; multi-select is reset either way.
        if (pendingTollsViewModel().isRefreshRequired()) {
            fetchPendingTolls()
        }
        // reset the multi select
        resetMultiSelect()
    }

    override fun onStop() {
        // Keeps the field in step with the shared cursor, which refresh and paging may have changed.
        cursor = RequestManager.Instance.lastTag
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: ListScreenBinding = binding

        // A new view shows no list until it is loaded, also when the fragment is made again.
        pendingTollsViewModel().refreshRequired.set(true)
        // Picks up the cursor left by an earlier load, which onStop also copied.
        cursor = RequestManager.Instance.lastTag
        // Uses the same rule as the response listener: null, the text "null" or an empty string
        // mean no further page.
        hasNextPage = cursor != null && cursor != "null" && cursor != ""

        // set the typefaces
        val typeface = getTypeface(activity, FontType.TITLE_FONT)
        binding.footerButton.typeface = typeface
        binding.cancel.typeface = typeface

        binding.viewFlipper.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.checkBoxAll.setOnClickListener(this)
        binding.footerButton.setOnClickListener(this)

        // Starts without the error state; updateEmptyState changes it once data is bound.
        updateState(R.string.error_no_pending_tolls, isError = false, ignoredLookup = true)
        binding.iconImage.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)

        binding.multiSelectHeaderTitle.typeface = typeface
    }
}
