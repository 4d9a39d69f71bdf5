/*
 * Adds nothing to LocationPermissionViewModel and only passes the dispatcher to its constructor.
 */
package app.dashboard2

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class DashboardScreenAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics)
