/*
 * Holds one user notification as Gson reads it: id, category, read state, texts, a link and a date
 * stored in seconds. Callers read the category through displayCategory and the date through
 * getNotificationDate, because the raw date field is private.
 */
package app.notifications.dto

import com.google.gson.annotations.SerializedName
import com.miroza.ptandroid.network.api.model.user.notification.NotificationCategory
import java.util.concurrent.TimeUnit

data class UserNotification(
    @SerializedName("id") val id: String?,
    @SerializedName("displayCategory") val notificationCategory: NotificationCategory?,
    @SerializedName("isRead") val isRead: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("moreInfoLink") private val moreInfoLink: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("notificationDate") private val notificationDateInSeconds: Long
) {
    /** A category missing from the response counts as news. */
    val displayCategory get() = notificationCategory ?: NotificationCategory.NEWS

    /**
     * Converts the stored seconds into the requested unit, for example 90 seconds with
     * TimeUnit.MINUTES gives 1, because TimeUnit truncates the result.
     */
    fun getNotificationDate(timeUnit: TimeUnit): Long {
        return timeUnit.convert(notificationDateInSeconds, TimeUnit.SECONDS)
    }
}
