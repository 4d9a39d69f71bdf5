package app.sync.vehicle

import analytics.core.TrackerDispatcher
import app.onboarding.model.ScreenAnalytics

/**
 * Screen analytics reported under the page name page_vehicle_type.
 */
class VehicleTypeAnalytics(analytics: TrackerDispatcher) :
    ScreenAnalytics(analytics, "page_vehicle_type")
