/*
 * Builds tutorial event names and sends them through the inherited analytics dispatcher. Each name
 * is prefixed according to whether the tutorial runs as onboarding or as help.
 */
package app.onboarding2

import analytics.core.AnalyticsEvent
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class OnboardingAnalytics constructor(analytics: TrackerDispatcher, private val onboarding: Boolean) : LocationPermissionViewModel(analytics) {

    /**
     * Fixed at construction, so one instance reports every event under a single prefix.
     */
    private val prefix = if (onboarding) {
        "onboarding_"
    } else {
        "help_"
    }

    fun buildEventName(s: String): String {
        return prefix + s
    }

    fun trackPageTutorial(i: Int) {
        analytics.notifyEvent(AnalyticsEvent.PageChanged(buildEventName("page_tutorial_$i")))
    }

    /**
     * In onboarding mode an extra unprefixed begin event goes out before the prefixed one.
     */
    fun trackTutorialBegin() {
        if (onboarding) {
            analytics.notifyEvent(AnalyticsEvent.ScreenAction("onboard_begin"))
        }
        analytics.notifyEvent(AnalyticsEvent.ScreenAction(buildEventName("tutorial_begin")))
    }

}
