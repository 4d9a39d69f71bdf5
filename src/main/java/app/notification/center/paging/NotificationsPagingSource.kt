/*
 * Loads notification pages for the Paging library, keyed by a String cursor. A refresh asks
 * GetUserNotifications for the filter with no cursor, and an append passes the cursor from the
 * previous page. Each returned list is mapped through formatNotificationTime, and response.cursor
 * becomes the page's nextKey, so a null cursor ends appending. Every page has a null prevKey, so
 * prepends are not requested.
 */
package app.notification.center.paging

import app.dashboard.notification.DashboardNotification
import app.notification.details.NotificationFilter
import app.notification.format.NotificationTimeFormatter
import app.user.notification.GetUserNotifications
import app.user.notification.GetUserNotificationsException

import androidx.paging.PagingSource
import androidx.paging.PagingState

class NotificationsPagingSource(
    private val getUserNotifications: GetUserNotifications,
    private val filter: NotificationFilter,
    private val userNotificationsMapper: NotificationTimeFormatter
) : PagingSource<String, DashboardNotification>() {

    override fun getRefreshKey(state: PagingState<String, DashboardNotification>): String? {
        // A null refresh key makes every refresh restart from the first page rather than near the
        // last viewed position.
        return null
    }

    override suspend fun load(params: PagingSource.LoadParams<String>): PagingSource.LoadResult<String, DashboardNotification> {
        try {
            val response = when (params) {
                is PagingSource.LoadParams.Refresh -> {
                    // A null cursor asks for the first page.
                    getUserNotifications(filter, null)
                }
                is PagingSource.LoadParams.Prepend -> {
                    // This branch always throws, and IllegalStateException is not caught below, so
                    // it leaves load.
                    throw IllegalStateException("Prepend option in paging notifications list is not supported")
                }
                is PagingSource.LoadParams.Append -> {
                    // params.key is the nextKey of the previous page, which is the cursor from
                    // that response.
                    getUserNotifications(filter, params.key)
                }
            }
            // A null result becomes an empty list, so the page is still returned and still carries
            // the cursor.
            val data = response.result.orEmpty().map(userNotificationsMapper::formatNotificationTime)
            // Int.MIN_VALUE is Paging's COUNT_UNDEFINED for itemsBefore and itemsAfter, so no
            // placeholder counts are reported.
            return PagingSource.LoadResult.Page(
                data,
                null,
                response.cursor,
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
        } catch (exception: GetUserNotificationsException) {
            // Only GetUserNotificationsException becomes an error result; any other exception from
            // execute propagates out of load.
            return PagingSource.LoadResult.Error(exception)
        }
    }
}
