/*
 * Handles a tap on the notification list. While the list is refreshing, the tap is dropped.
 * Otherwise a field-by-field copy of the tapped notification is registered with the fragment's
 * view model. Then the adapter's own item at that index is marked read and its row redrawn.
 */
package app.notification.ui

import app.dashboard.notification.DashboardNotification
import app.util.AppExtensions.requireBinding
import com.miroza.ptandroid.ui.notification.center.NotificationCenterListFragment

class NotificationSelectHandler(
    private val fragment: NotificationCenterListFragment,
) : (DashboardNotification, Int) -> Unit {
        override fun invoke(notification: DashboardNotification, index: Int) {
            // Taps are ignored while loadingView is refreshing.
            if (fragment.requireBinding().loadingView.isRefreshing) {
                return
            }

            // A new DashboardNotification with the same fields, so the registered object is not
            // the instance the adapter holds. Its isRead is the value from before the update
            // below.
            val selected = DashboardNotification(
                notification.id,
                notification.typeLabelRes,
                notification.title,
                notification.subtitle,
                notification.message,
                notification.timeText,
                notification.isRead,
                notification.iconRes,
            )

            fragment.notificationViewModel.register(selected)

            val adapter = fragment.notificationAdapter
            // A null item or one already read leaves the adapter untouched. Otherwise the item is
            // flipped in place and only that one row is rebound.
            val notification = adapter.peek(index)
            if (notification != null && !notification.isRead) {
                notification.isRead = true
                adapter.notifyItemChanged(index)
            }
        }
    }
