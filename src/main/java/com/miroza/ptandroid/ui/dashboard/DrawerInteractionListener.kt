/*
 * Routes a drawer menu pick on the dashboard to a DrawerMenuClickListener, built afresh on each
 * pick from the screen's tracker, the given navigator and a sign-out dialog lambda.
 */
package com.miroza.ptandroid.ui.dashboard

import android.view.MenuItem
import app.dashboard.DashboardDependencies
import app.dashboard.DrawerMenuClickListener
import app.dashboard.analytics.AnalyticsHolder
import app.dashboard.navigation.Navigator
import app.dashboard2.DashboardViewModel

/** The drawer menu of the dashboard: each item goes through DrawerMenuClickListener; sign-out asks first (SignOutDialogLambda). */
class DrawerInteractionListener(
    private val viewModel: DashboardViewModel,
    private val navigator: Navigator,
    private val onSignOut: () -> Unit
) {
    /**
     * Returns the Boolean from onNavigationItemSelected unchanged.
     */
    fun onItemSelected(screen: DashboardScreen, item: MenuItem): Boolean =
        DrawerMenuClickListener(screen, DashboardDependencies(AnalyticsHolder(screen.dashboardTracker.analytics), navigator, app.dashboard.SignOutDialogLambda(screen)))
            .onNavigationItemSelected(item)
}
