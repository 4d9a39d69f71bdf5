/*
 * Dialog click handler that leaves the settings screen and returns to the dashboard.
 */
package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import com.miroza.ptandroid.SettingsScreen
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

/**
 * OnClickListener to return the user to the dashboard screen.
 */
class SettingsExitClickListener(private val screen: SettingsScreen) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(screen, DashboardScreen::class.java)
        // If a DashboardScreen is already in the task, CLEAR_TOP finishes the activities above it,
        // and SINGLE_TOP hands the intent to that instance instead of creating a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        screen.run {
            startActivity(intent)
            // Finishing the settings screen as well removes it from the back stack.
            finish()
        }
    }
}
