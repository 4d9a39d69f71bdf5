/*
 * Keeps the bottom navigation selection in step with the tab fragment that resumes. The tab is
 * found by a reverse lookup of the fragment's tag in TabTags. When the home tab resumes, the
 * dashboard UI is redrawn from the current state, and the trip planner's content is hidden or
 * refreshed depending on session sync and the toll download state.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.map.ui.TripPlannerFragment
import app.map.ui.refreshTripMode
import app.extensions.isActivityAlive

class FragmentTabSyncCallbacks(private val screen: DashboardScreen) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val tag = f.tag ?: return
        // This is a reverse lookup, so the tag "VEHICLES_TAG" yields the vehicles item id.
        // Untagged or unlisted fragments are ignored.
        val selectedNavItemId = TabTags.tagsById.entries.firstOrNull { it.value == tag }?.key ?: return
        screen.bottomNavigation.let { bottomNavigation ->
            if (bottomNavigation.selectedItemId != selectedNavItemId) {
                // Detach the listener so that syncing the selection does not trigger navigation
                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = selectedNavItemId
                bottomNavigation.setOnNavigationItemSelectedListener(screen.bottomNavigationListener)
            }
        }
        if (selectedNavItemId != R.id.home) return
        val currentState = screen.dashboardUiStateHolder.currentState()
        screen.updateDashboardUi(currentState)
        val tripPlanner = screen.supportFragmentManager.findFragmentByTag("HOME_TAG") as? TripPlannerFragment ?: return
        when {
            // The branches are checked in order. A hidden or removing planner is left alone. A
            // pending sync hides the banner and the content. A failed toll download hides the
            // content with the second flag false.
            !tripPlanner.isVisible || tripPlanner.isRemoving -> Unit
            screen.sessionSync.isPending() -> {
                screen.hideNoticeBanner()
                tripPlanner.setMainContentVisibility(false, true)
            }
            currentState.tollsDownloadFailed -> tripPlanner.setMainContentVisibility(false, false)
            else -> tripPlanner.refreshTripMode()
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if ("HOME_TAG" == f.tag && screen.isActivityAlive()) screen.hideNoticeBanner()
    }
}
