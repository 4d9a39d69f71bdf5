/*
 * Adds nothing to its base; it only passes the dispatcher through.
 */
package app.facebook.profile.analytics

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class ProfileResultAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics)
