/*
 * Three filter cases; NotificationsViewModel passes the current one to the notifications paging
 * source.
 */
package app.notification.details

import com.miroza.ptandroid.network.api.model.user.notification.NotificationCategory

sealed class NotificationFilter {
    object NoFilter : NotificationFilter()
    object AllFilter : NotificationFilter()
    class CategoryFilter(val category: NotificationCategory) : NotificationFilter()
}
