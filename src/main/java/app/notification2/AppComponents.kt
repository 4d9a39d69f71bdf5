/*
 * Posts a push notification built from incoming message data, but only while SessionChecker
 * reports a logged-in user; otherwise the message is dropped without notice. NotificationPoster
 * first makes sure the channel exists, then supplies the PendingIntent that opens SplashActivity.
 */
package app.notification2

import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import j.a.a.v1.regions.RegionsVisitsRegistry
import app.v1.useraccount.session.SessionChecker
import com.miroza.ptandroid.R
import com.miroza.ptandroid.SplashActivity

@Suppress("unused")
class AppComponents(
    val loginState: SessionChecker,
    val notificationPoster: NotificationPoster,
    val regionsOverlayRegistry: RegionsVisitsRegistry
) {
    /**
     * Shows a push message to a logged-in user. Tapping it opens SplashActivity with the message
     * data as extras ("type", "vehicleId", "region_code"), which routes to the named screen.
     */
    fun execute(data: Map<String, String>, title: String?, body: String?) {
        if (!loginState.isLoggedIn) return
        val context = notificationPoster.context
        // On Android 8.0 and later a notification posted to a missing channel is not shown, so
        // this runs before every post.
        notificationPoster.createNotificationChannel(context)
        // The time in milliseconds, cut to Int, is both notification id and request code, so each
        // post gets its own entry instead of replacing an earlier one.
        val id = System.currentTimeMillis().toInt()
        val intent = Intent(context, SplashActivity::class.java)
        // Every data entry becomes a String extra.
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        val notification = NotificationCompat.Builder(context, "push_notifications")
            .setSmallIcon(R.drawable.ic_notification_miroza)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(notificationPoster.buildPendingIntent(SplashActivity::class.java, id, intent))
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
