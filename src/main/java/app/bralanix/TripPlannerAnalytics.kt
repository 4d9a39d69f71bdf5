/*
 * Adds no behavior; it passes the dispatcher to the location-permission tracking base.
 */
package app.bralanix

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class TripPlannerAnalytics(
    analytics: TrackerDispatcher,
) : LocationPermissionViewModel(analytics)
