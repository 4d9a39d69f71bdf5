/*
 * Reacts to map mode changes on the dashboard. It first refreshes the balance from the user
 * session, then checks the drawer item for the new mode and shows exactly one of the tolls and
 * receipts bottom tabs. PARKING and GAS show receipts and hide tolls; TOLLS does the opposite.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.dashboard.mapitems.MapMode
import app.notification.UserSession
import com.google.android.material.navigation.NavigationView
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

internal class ModeChangeObserver(
    private val screen: DashboardScreen) :
    Observer<MapMode?> {

    override fun onChanged(mode: MapMode?) {
        // The balance refresh comes before the null check below, so it runs even when the mode is
        // null.
        screen.updateBalance(UserSession.Instance.userBalance)

        // A null mode throws NullPointerException here, after the balance was already updated.
        // Every MapMode value has a branch, so the when needs no else.
        when (mode!!) {
            MapMode.PARKING -> {
                // The drawer view and menu items are looked up on every change. A missing view or
                // menu item throws here.
                screen.findViewById<NavigationView>(R.id.nav_view)
                    .setCheckedItem(R.id.nav_trip_history)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_tolls)
                    .setVisible(false)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_receipts)
                    .setVisible(true)
            }
            MapMode.GAS -> {
                screen.findViewById<NavigationView>(R.id.nav_view)
                    .setCheckedItem(R.id.nav_home)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_tolls)
                    .setVisible(false)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_receipts)
                    .setVisible(true)
            }
            MapMode.TOLLS -> {
                // PARKING checks trip history, GAS checks home and TOLLS checks profile in the
                // drawer.
                screen.findViewById<NavigationView>(R.id.nav_view)
                    .setCheckedItem(R.id.nav_profile)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_receipts)
                    .setVisible(false)
                screen.bottomNavigation.menu.findItem(R.id.bottom_nav_item_tolls)
                    .setVisible(true)
            }
        }
    }
}
