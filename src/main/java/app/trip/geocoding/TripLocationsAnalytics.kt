/*
 * Trip locations analytics only forwards its dispatcher to LocationPermissionViewModel.
 */
package app.trip.geocoding

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class TripLocationsAnalytics(analytics: TrackerDispatcher) : LocationPermissionViewModel(
    analytics = analytics
)
