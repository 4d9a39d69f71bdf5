/*
 * Handles a navigation click by leaving the first active state found, checked in order: session
 * banner, trip mode, map mode. Only when none of these is active does it open the drawer.
 */
package app.dashboard

import android.view.View
import androidx.core.view.GravityCompat
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

internal class DashboardNavigationClickListener(
    private val screen: DashboardScreen) :
    View.OnClickListener {

    override fun onClick(view: View) {

        when {
            screen.sessionBannerState.isActive() -> {
                // Only stores the preference value; nothing on screen changes in this branch.
                screen.sessionBannerState.preferences.put(
                    "TRIP_MODE_STATE_KEY", false)
            }
            // LiveData values can be null; comparing with true treats null as off.
            screen.mapModeHolder.tripMode.value == true -> {
                screen.mapModeHolder.setTripMode(false)
            }
            screen.mapModeHolder.mapMode.value == true -> {
                // Map mode is turned off and the fragment back stack is popped together, so the
                // two stay in step.
                screen.mapModeHolder.setMapMode(false)
                screen.supportFragmentManager.popBackStack()
            }
            else -> {
                screen.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
    }
}
