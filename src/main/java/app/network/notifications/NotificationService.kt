/*
 * Offers suspending calls for the user's notifications. Each call builds a URL from
 * ServerUrls.serverUrl(), creates a JsonApiRequest that is given the coroutine's continuation,
 * applies applyDefaults and adds the request to RequestManager's Volley queue. One call marks a
 * notification read; the other fetches a filtered page.
 */
package app.network.notifications

import app.common.applyDefaults
import app.common.JsonApiRequest
import android.net.Uri
import app.location.base.ServerUrls
import app.network.appendQueryParamIfNotNull
import app.notification.RequestManager
import app.notifications.dto.MarkReadRequest
import app.notifications.dto.NotificationsResponse
import app.notification.details.NotificationFilter
import com.android.volley.Request
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationService {

    /**
     * Sends a PUT with a MarkReadRequest body and Unit as the expected response type.
     */
    suspend fun markNotificationRead(notificationId: String) =
        suspendCancellableCoroutine<Unit> { continuation ->

            val url = Uri.parse(ServerUrls.serverUrl()).buildUpon().run {
                appendEncodedPath("v2/users/me/notifications/")
                // appendEncodedPath does no escaping, so the id goes into the path as given, e.g.
                // "abc" yields ".../notifications/abc/".
                appendEncodedPath("$notificationId/")
            }.build().toString()

            val markReadRequest = MarkReadRequest()

            val request = JsonApiRequest(Request.Method.PUT, url, markReadRequest, Unit::class.java, continuation)
                .apply { applyDefaults() }

            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Fetches one page of notifications, parsed as NotificationsResponse, using a filter and an
     * optional cursor.
     */
    suspend fun fetchNotifications(filter: NotificationFilter, continuationToken: String?): NotificationsResponse =
        suspendCancellableCoroutine { continuation ->

            val url = Uri.parse(ServerUrls.serverUrl()).buildUpon().apply {

                appendEncodedPath("v2/users/me/notifications/")

                // AllFilter adds no query. NoFilter adds isRead=false, so with a null token the
                // URL ends "notifications/?isRead=false". CategoryFilter adds displayCategory set
                // to the category's keyName.
                when (filter) {
                    NotificationFilter.AllFilter -> {}
                    NotificationFilter.NoFilter -> appendQueryParameter("isRead", false.toString())
                    is NotificationFilter.CategoryFilter -> appendQueryParameter("displayCategory", filter.category.keyName)
                }
                // The continuation token goes to appendQueryParamIfNotNull under the name _cursor.
                appendQueryParamIfNotNull("_cursor", continuationToken)
            }.build().toString()

            // A GET carries no body, so null is passed.
            val request = JsonApiRequest(Request.Method.GET, url, null, NotificationsResponse::class.java, continuation)
                .apply { applyDefaults() }

            RequestManager.Instance.requestQueue.add(request)
        }
}
