/*
 * Shows a dialog with only an OK button, titled with the device's Android release and giving the
 * lowest supported API level; it closes on OK or when the lifecycle is destroyed.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.dismissOnDestroy

/** Warns that this Android version is older than the lowest one the service supports. */
class UnsupportedOsDialog {
    fun show(context: Context, lifecycle: Lifecycle, minOsCode: Long) {
        val dialog = context.createDialogBuilder()
            .setCustomTitle(context.dialogTitleView("Android ${Build.VERSION.RELEASE}"))
            .setView(context.dialogMessageView("Android API $minOsCode+"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog.dismissOnDestroy(lifecycle)
        dialog.show()
    }
}
