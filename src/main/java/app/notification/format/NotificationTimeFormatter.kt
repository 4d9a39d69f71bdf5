/*
 * Turns a UserNotification into a DashboardNotification whose time text gives the notification's
 * age. The notification date in milliseconds is subtracted from the time of the configured
 * current-time provider, truncated to whole minutes, placed in a minute, hour, day or year bucket
 * and formatted with that unit's string resource. A null id or null text field becomes an empty
 * string, and the display category chooses both the title resource and the icon.
 */
package app.notification.format

import app.dashboard.notification.DashboardNotification
import com.miroza.ptandroid.network.api.model.user.notification.NotificationCategory as DashboardNotificationCategory
import app.notifications.dto.UserNotification
import app.timesince.TimePeriod.DAY
import app.timesince.TimePeriod.HOUR
import app.timesince.TimePeriod.MINUTE
import app.timesince.TimePeriod.YEAR
import app.timesince.TimeSinceConfig
import app.timesince.TimeSinceResult
import com.miroza.ptandroid.R
import resources.StringResolver
import java.util.concurrent.TimeUnit

class NotificationTimeFormatter(
    private val timeSinceEventFormatter: TimeSinceConfig,
    private val resourcesProvider: StringResolver,
) {

    /**
     * Throws IllegalArgumentException from the bucketing step when the notification date lies
     * after the current time.
     */
    fun formatNotificationTime(notification: UserNotification): DashboardNotification {
        val notificationDate = notification.getNotificationDate(TimeUnit.MILLISECONDS)
        val timeSinceResult = notificationDate.formatTimeSinceEvent()
        val formattedTime = mapToString(timeSinceResult)
        return DashboardNotification(
            id = notification.id.orEmpty(),
            typeLabelRes = notification.displayCategory.displayTitle,
            title = notification.title.orEmpty(),
            subtitle = notification.subtitle.orEmpty(),
            message = notification.message.orEmpty(),
            timeText = formattedTime,
            _isRead = notification.isRead,
            iconRes = notification.displaySymbol
        )
    }

    private fun Long.formatTimeSinceEvent(): TimeSinceResult {
        val timeUnit = TimeUnit.MILLISECONDS
        val difference = timeSinceEventFormatter.currentTimeProvider.getTime() - timeUnit.toMillis(this)
        // Truncating to minutes turns any age under 60000 ms into 0, which the next step still
        // shows as one minute.
        return timeUnit.toMinutes(difference).calculatePeriodToDisplay()
    }

    // Picks the largest unit that the elapsed minutes fill; an event in the future is rejected
    private fun Long.calculatePeriodToDisplay(): TimeSinceResult {
        // Bounds are in minutes and every conversion truncates: 90 minutes gives 1 hour, 1440
        // gives 24 hours and 1441 gives 1 day; above 525600 the day count is divided by the
        // configured daysInYear, again truncating.
        return when (this) {
            0L -> TimeSinceResult(1L, MINUTE)
            in 1L..60L -> TimeSinceResult(this, MINUTE)
            in 61L..1440L -> TimeSinceResult(TimeUnit.MINUTES.toHours(this), HOUR)
            in 1441L..525600L -> TimeSinceResult(TimeUnit.MINUTES.toDays(this), DAY)
            in 525601L..Long.MAX_VALUE -> TimeSinceResult(
                TimeUnit.MINUTES.toDays(this) / timeSinceEventFormatter.daysInYear,
                YEAR
            )
            else -> throw IllegalArgumentException("unable to format time since event for difference: $this ")
        }
    }

    private val DashboardNotificationCategory.displayTitle: Int
        get() = when (this) {
            DashboardNotificationCategory.MY_ACCOUNT -> R.string.notification_title_payment_cost
            DashboardNotificationCategory.MIROZA -> R.string.notification_title_subsystem
            DashboardNotificationCategory.NEWS -> R.string.notification_title_system_message
        }

    private val UserNotification.displaySymbol: Int
        get() = when (this.displayCategory) {
            DashboardNotificationCategory.MY_ACCOUNT -> R.drawable.fab
            DashboardNotificationCategory.MIROZA -> R.drawable.icprogressbar
            // A null category gets the same icon as NEWS.
            DashboardNotificationCategory.NEWS, null -> R.drawable.icon_facebook
        }

    private fun mapToString(timeSinceResult: TimeSinceResult): String {
        // Each unit maps to its own format string, which receives the truncated count as its only
        // argument.
        val gettingStringResId = when (timeSinceResult.periodToDisplay) {
            MINUTE -> R.string.time_since_minutes_ago
            HOUR -> R.string.time_since_hours_ago
            DAY -> R.string.time_since_days_ago
            YEAR -> R.string.time_since_years_ago
        }
        return resourcesProvider.getFormattedString(
            id = gettingStringResId,
            timeSinceResult.numberToDisplay
        )
    }
}
