package app.navigation

import android.app.Activity
import android.content.Intent
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

/** Opens the app's main screen from an activity. */
class Navigator(private val activity: Activity) {
    /** The dashboard, brought to the top of the task. */
    fun openMain() {
        activity.startActivity(
            Intent(activity, DashboardScreen::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
