/*
 * Adds no behavior; it passes the dispatcher to the location-permission tracking base.
 */
package app.bralanix.analytics

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class ScannedTollAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(analytics)
