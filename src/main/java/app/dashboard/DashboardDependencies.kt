/*
 * Bundles analytics, navigation and the sign-out action for the dashboard. tracker returns the
 * same object as analytics.
 */
package app.dashboard

import app.dashboard.analytics.AnalyticsHolder
import app.dashboard.navigation.Navigator

class DashboardDependencies(
    val analytics: AnalyticsHolder,
    val navigator: Navigator,
    val onSignOut: () -> Unit
) {
    val tracker: AnalyticsHolder get() = analytics
}
