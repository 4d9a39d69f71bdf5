/*
 * Screen analytics for the onboarding location permission page, reported under a fixed screen
 * name.
 */
package app.location.permission

import app.onboarding.model.ScreenAnalytics
import analytics.core.TrackerDispatcher

class LocationPermissionPage(analytics: TrackerDispatcher) : ScreenAnalytics(analytics, "page_onboard_location_permission")
