/*
 * Supplies what notifications need: a high-importance "push_notifications" channel, created once
 * on Android 8.0 and later, and a PendingIntent that opens an activity on top of its declared
 * parent activities. buildPendingIntent walks the manifest parent chain itself to build the back
 * stack, then hands all intents to PendingIntent.getActivities.
 */
package app.notification2

import android.annotation.TargetApi
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NavUtils
import com.miroza.ptandroid.R

class NotificationPoster(val context: Context) {

    // createNotificationChannel depends on a newer version of Android, so it's guarded by the TargetApi annotation
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context) {
        // Only available on api 26 devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is looked up by id first, so calling this before every notification
            // creates it only once.
            val notificationManager = context.applicationContext.getSystemService(NotificationManager::class.java)
            // Is channel existing?
            if (notificationManager.getNotificationChannel("push_notifications") == null) {
                val notificationChannel = NotificationChannel(
                    "push_notifications",
                    context.applicationContext.getString(R.string.push_notifications_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    fun <A : Activity> buildPendingIntent(activityClass: Class<A>, rq: Int, finalIntent: Intent): PendingIntent {
        val context = context
        val taskStackBuilder = ArrayList<Intent>()
        var thisActivity = ComponentName(context, activityClass)
        // index stays 0, so each parent found goes to the front: for activity A with parent B
        // whose parent is C, the list becomes C, B, then finalIntent appended last.
        var index = taskStackBuilder.size
        try {
            // Put the declared parent activities in front, walking up the hierarchy
            while (true) {
                val launchIntent = NavUtils.getParentActivityIntent(context, thisActivity)
                if (launchIntent == null) {
                    break
                }
                taskStackBuilder.add(index, launchIntent)
                // The next lookup starts from the parent just found; the loop stops at an activity
                // that declares no parent.
                thisActivity = launchIntent.component!!
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Raised when a component in the chain is not in the manifest; rethrown unchecked.
            throw IllegalArgumentException(e)
        }

        taskStackBuilder.add(finalIntent)
        val flags: Int

        // Android 12 and later require a mutability flag; FLAG_ONE_SHOT lets the PendingIntent be
        // used once.
        flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_ONE_SHOT

        check(taskStackBuilder.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot getPendingIntent" }

        val intents = taskStackBuilder.toTypedArray()
        // Only the first intent starts a fresh task, clearing the old one, so the back stack
        // follows; copying it keeps the caller's intent unchanged when finalIntent is the only
        // entry.
        intents[0] = Intent(intents[0]).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        return PendingIntent.getActivities(context, rq, intents, flags, null) as PendingIntent
    }
}
