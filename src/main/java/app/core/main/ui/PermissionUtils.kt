/*
 * Checks fine location first and coarse only when fine is missing, so either grant is enough.
 */
package app.core.main.ui

import android.content.Context
import app.util.AppExtensions

object PermissionUtils {
    /** Fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        AppExtensions.hasPermissions(context, arrayOf("android.permission.ACCESS_FINE_LOCATION")) ||
            AppExtensions.hasPermissions(context, arrayOf("android.permission.ACCESS_COARSE_LOCATION"))
}
