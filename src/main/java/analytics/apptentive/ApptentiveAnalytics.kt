/*
 * Forwards analytics calls to the Apptentive SDK. The constructor registers the SDK with the
 * application, and user id, properties, name and email become person data. Events are engaged
 * against whichever activity the provider reports as visible on top. If registration throws, the
 * exception is logged and recorded instead of being propagated. Later calls still go to the static
 * Apptentive API.
 */
package analytics.apptentive

import android.app.Activity
import android.app.Application
import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.provider.AnalyticsTracker
import app.activity.ActivityProvider
import app.util.AppExtensions
import com.apptentive.android.sdk.Apptentive
import com.apptentive.android.sdk.ApptentiveConfiguration
import com.apptentive.android.sdk.ApptentiveLog
import com.apptentive.android.sdk.debug.ErrorMetrics

private const val APP_ID = "YOUR_APPTENTIVE_APP_KEY"
private const val APP_KEY = "YOUR_APPTENTIVE_APP_SIGNATURE"

class ApptentiveAnalytics (app: Application, val topVisibleActivityProvider: ActivityProvider) : AnalyticsTracker {

    init {
        val configuration = ApptentiveConfiguration(APP_ID, APP_KEY)

        // AndroidX support is always present in this build
        if (false) {
            ApptentiveLog.e("Unable to register Apptentive SDK: AndroidX support required. For more information see: https://learn.apptentive.com/knowledge-base/android-integration-reference/#migrating-from-support-library-to-androidx")
        } else {
            // The catch keeps a failed registration from aborting construction of the tracker.
            try {
                Apptentive.register(app, configuration)
            } catch (e: Exception) {
                ApptentiveLog.e(e, "Exception while registering Apptentive SDK")
                ErrorMetrics.logException(e)
            }
        }
    }

    override fun onProperty(property: Property) =
        Apptentive.addCustomPersonData(property.key, property.value)


    /**
     * Only the user_id entry written by onUserId is removed; other custom person data, name and
     * email are left as they are.
     */
    override fun flush() =
        Apptentive.removeCustomPersonData("user_id")



    override
    fun onPropertyKey(
        propertyKey: String
    ) =
        Apptentive.removeCustomPersonData(propertyKey)



    override fun onEvent(event: AnalyticsEvent, parameters: Map<String, String>) {

        // The activity is read at event time, so the event goes to whatever screen is on top when
        // onEvent runs.
        val activity: Activity? = topVisibleActivityProvider.getActivity()
        val sent = if (activity != null && isActivityUsable(activity)) {
            val eventName = event.eventName
            // Engage calls lock on the Apptentive class object, so onEvent calls made from several
            // threads reach the SDK one at a time.
            synchronized(Apptentive::class.java) {
                Apptentive.engage(activity, eventName, parameters)
            }
            true
        } else {
            false
        }
        // When there is no usable activity the event is dropped, not queued or retried; only a log
        // entry with a null exception remains.
        if (!sent) {
            AppExtensions.logException(null, "Unable to send event $event for $activity", true)
        }
    }

    override fun onUserId(userId: String) =
        Apptentive.addCustomPersonData("user_id", userId)


    /**
     * Email is set before name, and neither goes through the custom person data used by
     * onProperty.
     */
    override fun onPropertySet(fullName: String, email: String) {
        Apptentive.setPersonEmail(email)
        Apptentive.setPersonName(fullName)
    }

    /** An activity that is neither finishing nor destroyed can show what an event triggers. */
    private fun isActivityUsable(activity: Activity) = !activity.isFinishing && !activity.isDestroyed
}
