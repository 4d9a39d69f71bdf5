package app.notification.ui

import com.miroza.ptandroid.R
import android.view.View
import app.ui.binding.RefreshListBinding
import app.ui.click.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import com.miroza.ptandroid.ui.notification.center.NotificationCenterListFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class ListLoadingUpdater(
    val owner: NotificationCenterListFragment,
    private val loadingState: CombinedLoadStates,
) : (RefreshListBinding) -> Unit {
    override fun invoke(binding: RefreshListBinding) {
        // The refresh indicator is on only while the state is LoadState.Loading.
        binding.loadingView.isRefreshing = loadingState.source.refresh is LoadState.Loading

        if (loadingState.source.refresh is LoadState.Error) {
            // Indefinite, so it stays until dismissed or its action is tapped. Each call in the
            // LoadState.Error state shows another one.
            Snackbar.make(owner.requireView(), R.string.loading_notifications, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.stop_loading, ActionClickListener(CancelJobAction(this)))
                .show()
        }

        // The empty label needs all three: a LoadState.NotLoading state, append.endOfPaginationReached set, and no adapter items.
        val isHistoryEmpty = loadingState.source.refresh is LoadState.NotLoading && loadingState.append.endOfPaginationReached && owner.notificationAdapter.itemCount == 0

        binding.emptyListLabel.visibility = if (isHistoryEmpty) View.VISIBLE else View.GONE
    }
}
