/*
 * Use case that fetches notifications for a filter and a nullable cursor, passing both unchanged
 * to the NotificationService. Request failures that arrive as VolleyErrorException become
 * GetUserNotificationsException. Any other exception passes through untouched.
 */
package app.user.notification

import app.notification.details.NotificationFilter
import app.notifications.dto.NotificationsResponse
import app.network.notifications.NotificationService
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

class GetUserNotifications(
    private val notificationCenterService: NotificationService,
) {

    @Throws(GetUserNotificationsException::class)
    suspend operator fun invoke(
        filter: NotificationFilter,
        cursor: String?,
    ): NotificationsResponse {
        return try {
            notificationCenterService.fetchNotifications(filter, cursor)
        } catch (e: VolleyErrorException) {
            throw GetUserNotificationsException(e.volleyError.toRecoverable(true))
        }
    }
}
