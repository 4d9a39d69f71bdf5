/*
 * Sends the user to this app's details page in system settings, where permissions can be changed;
 * NEW_TASK lets a non-activity Context start it.
 */
package app.core.main.ui.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's page in the system settings. */
class ErrorDialogHandler(private val context: Context) {
    fun openAppSettings() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
