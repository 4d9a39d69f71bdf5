package app.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens system settings screens from the application context, so each starts a new task.
 */
class ContextWrapper(val context: Context) {
    /** The app's own settings page, where permissions are granted. */
    fun openSettings() = start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))

    /** The location settings, to turn location on. */
    fun openWallet() = start(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

    private fun start(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
