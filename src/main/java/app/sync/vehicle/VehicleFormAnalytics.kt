/*
 * Inherits all behavior from LocationPermissionViewModel, handing the TrackerDispatcher to its
 * constructor.
 */
package app.sync.vehicle

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class VehicleFormAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(analytics)
