package app.notification.ui

import android.view.View
import app.ui.binding.RefreshListBinding
import app.ui.click.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import com.miroza.ptandroid.ui.notification.center.NotificationCenterListFragment
import q.y.a0_2
import q.y.m

class ListLoadingUpdater(
    val owner: NotificationCenterListFragment,
    private val loadingState: m,
) : (RefreshListBinding) -> Unit {
    override fun invoke(binding: RefreshListBinding) {
        // The refresh indicator is on only while the state is a0_2.b.
        binding.loadingView.isRefreshing = loadingState.d.a_4 is a0_2.b

        if (loadingState.d.a_4 is a0_2.a) {
            // Indefinite, so it stays until dismissed or its action is tapped. Each call in the
            // a0_2.a state shows another one.
            Snackbar.make(owner.requireView(), 2131886341, Snackbar.LENGTH_INDEFINITE)
                .setAction(2131886883, ActionClickListener(CancelJobAction(this)))
                .show()
        }

        // The empty label needs all three: an a0_2.c state, c.a_4 set, and no adapter items.
        val isHistoryEmpty = loadingState.d.a_4 is a0_2.c && loadingState.c.a_4 && owner.notificationAdapter.itemCount == 0

        binding.emptyListLabel.visibility = if (isHistoryEmpty) View.VISIBLE else View.GONE
    }
}
