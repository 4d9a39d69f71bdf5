/*
 * Opens the dashboard with an intent built by DashboardScreen.newIntent from an origin tag and
 * optional message, then finishes the calling activity.
 */
package app.onboarding

import android.app.Activity
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

class DashboardNavigator(
    private val activity: Activity,
) {
    fun openDashboard(
        originTag: String,
        message: String?,
    ) {
        val intent = DashboardScreen.newIntent(
            activity,
            originTag,
            message
        )

        activity.startActivity(intent)
        activity.finish()
    }

}
