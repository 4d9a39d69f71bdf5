/*
 * Shows one DashboardNotification taken from the fragment arguments and asks the view model to
 * mark it read. onCreateView inflates a ScrollTextBinding and passes it to bindView together with
 * a BindingUpdater, which copies the title, subtitle and message into the views. onViewCreated
 * then starts the mark-read request and observes its result on the view lifecycle. Only a Success
 * result flips isRead, and it does so on the same argument object the views were filled from.
 */
package app.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dashboard.notification.DashboardNotification
import app.dialog2.ConfigurableBuilder
import app.notification.details.DashboardNotificationDetailsViewModel as MarkNotificationReadUseCase
import app.ui.binding.ScrollTextBinding
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import app.dashboard.modules.Result as OperationState
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationDetailFragment : Fragment(),
    ConfigurableBuilder<ScrollTextBinding> by FragmentViewBindingHolderImpl() {

    /**
     * Resolved lazily on first access, then cached for the fragment's life. A missing or wrongly
     * typed NOTIFICATION_ARG entry throws IllegalArgumentException at that first access, not when
     * the fragment is created.
     */
    private val notificationArg: DashboardNotification by lazy {
        val bundle = arguments
        bundle?.get("NOTIFICATION_ARG") as? DashboardNotification
            ?: throw IllegalArgumentException("NOTIFICATION_ARG")
    }

    private val viewModel: MarkNotificationReadUseCase by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = ScrollTextBinding.inflate(layoutInflater)

        return bindView(
            binding,
            this,
            BindingUpdater(this),
        )
    }

    /**
     * Plain getter over notificationArg, so the reads and the isRead write below all touch the one
     * cached argument object.
     */
    private val notification: DashboardNotification
        get() = notificationArg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the request is sent again whenever the view is
        // recreated, for example on return from the back stack.
        viewModel.markNotificationRead(notification)

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and a
        // recreated view does not stack a second observer.
        viewModel.resultLiveData.observe(viewLifecycleOwner, DetailObserver(::observeNotificationStatusChange))
    }

    private fun observeNotificationStatusChange(result: OperationState<*>) {
        // Empty and Failure are dropped. Any other non-Success value falls through both branches
        // and does nothing as well.
        if (result == OperationState.Empty || result is OperationState.Failure) {
            // ignore
        } else if (result is OperationState.Success) {
            notification.isRead = true
        }
    }

    /**
     * Keeps the fragment and reads notification only when invoked, so the lazy argument is
     * resolved on the first invoke.
     */
    private class BindingUpdater(
        private val fragment: NotificationDetailFragment,
    ) : (ScrollTextBinding) -> Unit {
        override fun invoke(binding: ScrollTextBinding) {
            binding.titleView.text = fragment.notification.title
            binding.subtitleView.text = fragment.notification.subtitle
            binding.messageView.text = fragment.notification.message
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
