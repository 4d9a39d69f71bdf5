package splash

import app.util.text.TextUtils2
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class AppLaunchAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics) {

    /**
     * analytics here is the member inherited from LocationPermissionViewModel.
     */
    fun trackAppLaunch() {
        // Reports the app launch event to the analytics dispatcher
        TextUtils2.dispatchPoint("app_launch", null, 2, analytics)
    }
}
