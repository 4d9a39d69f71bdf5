/*
 * Use case that asks the NotificationService to mark one notification, by its id, as read. It
 * returns nothing on success. A VolleyErrorException is rethrown as SendNotificationReadException.
 */
package app.user.notification

import app.network.notifications.NotificationService
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

class SendNotificationRead(
    private val notificationCenterService: NotificationService,
) {

    @Throws(SendNotificationReadException::class)
    suspend operator fun invoke(notificationId: String) {
        return try {
            notificationCenterService.markNotificationRead(notificationId)
        } catch (e: VolleyErrorException) {
            throw SendNotificationReadException(e.volleyError.toRecoverable(true))
        }
    }
}
