package app.notification.center.paging

import app.dashboard.notification.DashboardNotification
import app.notification.details.NotificationFilter
import app.notification.format.NotificationTimeFormatter
import app.user.notification.GetUserNotifications
import app.user.notification.SendNotificationReadException

import q.y.g1
import q.y.h1

class NotificationsPagingSource(
    private val getUserNotifications: GetUserNotifications,
    private val filter: NotificationFilter,
    private val userNotificationsMapper: NotificationTimeFormatter
) : g1<String, DashboardNotification>() {

    override fun b(state: h1<String, DashboardNotification>): String? {
        return null
    }

    override suspend fun c(params: g1.a<String>): g1.b<String, DashboardNotification> {
        try {
            val response = when (params) {
                is g1.a.c -> {
                    getUserNotifications.execute(filter, null)
                }
                is g1.a.b -> {
                    // This branch always throws, and IllegalStateException is not caught below, so
                    // it leaves c.
                    throw IllegalStateException("Prepend option in paging notifications list is not supported")
                }
                is g1.a.a_2 -> {
                    getUserNotifications.execute(filter, params.c)
                }
            }
            val data = response.cursor.map(userNotificationsMapper::formatNotificationTime)
            // The second argument is always null here, whatever branch produced the response.
            return g1.b.b_2(
                data,
                null,
                response.result,
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
        } catch (exception: SendNotificationReadException) {
            // Only SendNotificationReadException becomes an error result; any other exception from
            // execute propagates out of c.
            return g1.b.a(exception)
        }
    }
}
