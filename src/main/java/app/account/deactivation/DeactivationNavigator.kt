/*
 * Leaves the deactivation flow: openDashboard marks the session as deactivated with no current
 * vehicle and brings DashboardScreen forward. It then closes the host activity with RESULT_OK.
 */
package app.account.deactivation

import android.app.Activity
import android.content.Intent
import app.notification.UserSession
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

internal class DeactivationNavigator(
    private val activity: Activity
) {
    fun openDashboard(
        showChanged: Boolean
    ) {
        "ACCOUNT_DEACTIVATED".let {
            UserSession.Instance.setCurrentVehicle(null)
            UserSession.Instance.setAccountState(it)
        }

        // If a dashboard already exists, CLEAR_TOP with SINGLE_TOP reuses it and drops the
        // activities above it. putExtra returns the Intent, so both branches pass one on.
        activity.startActivity(
            Intent(activity, DashboardScreen::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .run {
                    if (showChanged) putExtra("dashboard_changed", true)
                    else this
                }
        )

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
