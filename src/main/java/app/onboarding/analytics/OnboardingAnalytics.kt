/*
 * Onboarding analytics adds nothing to LocationPermissionViewModel; it only passes its dispatcher
 * through.
 */
package app.onboarding.analytics

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class OnboardingAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics = analytics)
