/*
 * Shows a paged list of notifications with a loading footer and filter chips. onCreateView
 * attaches the paging adapter and its footer to the RecyclerView, registers a load-state listener
 * that passes each CombinedLoadStates to the bound views through ListLoadingUpdater, and installs
 * the chip listener. onViewCreated then observes the list view model's paging stream and submits
 * each PagingData to the adapter. Checking a chip maps its id to a NotificationFilter, writes it
 * to the view model's filterState only when it differs, and scrolls back to the top.
 */
package com.miroza.ptandroid.ui.notification.center

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.ConfigurableBuilder
import app.extensions.getColorCompat
import app.notification.center.adapter.NotificationCenterAdapter
import app.notification.center.adapter.PaginatedLoadingAdapter
import app.notification.details.NotificationFilter
import app.notification.details.NotificationsViewModel
import app.notification.details.SelectionEventsViewModel
import app.notification.ui.ListLoadingUpdater
import app.notification.ui.NotificationSelectHandler
import app.ui.binding.RefreshListBinding
import com.google.android.material.chip.ChipGroup
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.network.api.model.user.notification.NotificationCategory
import app.dashboard.notification.DashboardNotification
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class NotificationCenterListFragment : Fragment(),
    ConfigurableBuilder<RefreshListBinding> by FragmentViewBindingHolderImpl() {

    private val listViewModel by viewModel<NotificationsViewModel>()
    /**
     * Scoped to the host activity, so the activity and its other fragments see the same
     * SelectionEventsViewModel instance.
     */
    internal val notificationViewModel by sharedViewModel<SelectionEventsViewModel>()

    /**
     * Created once per fragment instance rather than per view, so the same adapter is reattached
     * if the view is recreated.
     */
    internal val notificationAdapter = NotificationCenterAdapter(
        onNotificationClicked = NotificationSelectHandler(this)
    )

    private val footerAdapter = PaginatedLoadingAdapter {
        // The footer's retry action re-runs the failed page load through the main adapter.
        notificationAdapter.retry()
    }
    /**
     * Every chip in the chip group needs an entry here, keyed by the chip's view id.
     */
    private val filterByChipId: HashMap<Int, NotificationFilter> = hashMapOf(
        R.id.notificationFilterAll to NotificationFilter.AllFilter,
        R.id.notificationFilterNoFilter to NotificationFilter.NoFilter,
        R.id.notificationFilterNews to NotificationFilter.CategoryFilter(NotificationCategory.NEWS),
        R.id.notificationFilterPlatform to NotificationFilter.CategoryFilter(NotificationCategory.MIROZA),
        R.id.notificationFilterMain to NotificationFilter.CategoryFilter(NotificationCategory.MY_ACCOUNT),
    )

    private val chipCheckListener = ChipGroup.OnCheckedChangeListener { _, checkedId ->
        val filter = requireNotNull(filterByChipId[checkedId])
        updateFilter(filter)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        bindView(RefreshListBinding.inflate(layoutInflater), this) {
            //set layout manager
            val layoutManager = requireContext().let { context ->
                LinearLayoutManager(
                    /* context = */ context,
                    /* orientation = */ LinearLayoutManager.VERTICAL,
                    /* reverseLayout = */ false
                )
            }
            // The divider below reads its orientation from this layout manager, so the two stay
            // vertical together.
            notificationsView.layoutManager = layoutManager
            //set adapter with pagination loading footer
            notificationsView.adapter = notificationAdapter.withLoadStateFooter(footerAdapter)
            //listen to load state changes
            notificationAdapter.addLoadStateListener(loadStateListener)
            //add divider
            ColorDrawable(getColorCompat(R.color.gray_100)).let { drawable ->
                val divider = DividerItemDecoration(notificationsView.context, layoutManager.orientation)
                divider.setDrawable(drawable)
                notificationsView.addItemDecoration(divider)
            }
            //add filter chip listener
            chipBinding.chipGroup.setOnCheckedChangeListener(chipCheckListener)
            //disable pull to refresh
            loadingView.isEnabled = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner so the observer is removed with the view and added again for a
        // new view.
        listViewModel.notifications.observe(viewLifecycleOwner, Observer(::observerListChanges))
    }

    private fun observerListChanges(pagingData: PagingData<DashboardNotification>) {
        // Submitting new PagingData cancels the adapter's work on the previous one, so each filter
        // change replaces the list.
        notificationAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
    }

    /**
     * Called on each refresh, append or prepend state change, and rebuilds the loading UI from the
     * whole combined state.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        withBinding(ListLoadingUpdater(this, loadState))
    }

    private fun updateFilter(selectFilter: NotificationFilter) {
        val currentFilter = listViewModel.filterState.value
        // Selecting the already active filter writes nothing, so no duplicate value reaches
        // filterState.
        if (currentFilter != selectFilter) {
            listViewModel.filterState.value = selectFilter
        }
        // Runs even when the filter is unchanged, so tapping the current chip still returns the
        // list to its first item.
        withBinding().notificationsView.scrollToPosition(0)
    }
}
