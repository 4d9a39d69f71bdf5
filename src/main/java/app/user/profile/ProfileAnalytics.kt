/*
 * Inherits all behavior from LocationPermissionViewModel, handing the TrackerDispatcher to its
 * constructor.
 */
package app.user.profile

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class ProfileAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics)
