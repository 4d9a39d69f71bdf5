/*
 * Handles selections in the dashboard's navigation drawer. Most items dispatch an analytics marker
 * and then call the matching navigator action or the sign-out action. The map items only switch
 * the screen's map mode. Whatever was chosen, the drawer closes afterwards and the selection is
 * reported as handled.
 */
package app.dashboard

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import analytics.core.dispatchMarker
import app.activity.closeFromStartGravity as closeDrawerFromStart
import app.dashboard.mapitems.MapMode

class DrawerMenuClickListener(private val screen: DashboardScreen, private val drawerActions: DashboardDependencies) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val drawer = screen.drawerLayout
        when (id) {
            // Each marker string names its menu item and is dispatched before the action runs.
            R.id.menu_invite -> {
                "clicked_hamburger_invite".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onInvite()
            }
            R.id.menu_promotions -> {
                "clicked_hamburger_promotions".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onPromotions()
            }
            R.id.menu_about -> {
                "clicked_hamburger_about".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onAbout()
            }
            R.id.menu_help -> {
                "clicked_hamburger_help".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onHelp()
            }
            R.id.menu_settings -> {
                "clicked_hamburger_settings".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onSettings()
            }
            R.id.menu_sign_out -> {
                "clicked_hamburger_sign_out".dispatchMarker(analytics = drawerActions.tracker.analytics)
                // Sign-out is called on the dependencies object itself, not on its navigator.
                drawerActions.onSignOut()
            }
            R.id.menu_linked_accounts -> {
                "clicked_hamburger_linked_accounts".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onLinkedAccounts()
            }
            // Toll tags, fix payment and home navigate without dispatching any analytics marker.
            R.id.menu_toll_tags -> drawerActions.navigator.onTollTags()
            R.id.menu_supported_regions -> {
                "clicked_hamburger_supported_regions".dispatchMarker(analytics = drawerActions.tracker.analytics)
                drawerActions.navigator.onSupportedRegions()
            }
            R.id.menu_fix_payment -> drawerActions.navigator.onFixPayment()
            R.id.menu_home -> drawerActions.navigator.onHome()
            // The three map items only set the screen's mapMode property and don't navigate.
            R.id.menu_map_fuel -> screen.mapMode = MapMode.GAS
            R.id.menu_map_parking -> screen.mapMode = MapMode.PARKING
            R.id.menu_map_tolls -> screen.mapMode = MapMode.TOLLS
            else -> {
            }
        }
        // This runs for every id, including unknown ones that matched no branch, so the drawer
        // closes after any selection.
        drawer.closeDrawerFromStart()
        // Returning true marks the event as handled, so NavigationView displays the item as the
        // selected one.
        return true
    }
}
