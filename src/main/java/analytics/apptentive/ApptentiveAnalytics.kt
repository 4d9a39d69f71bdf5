package analytics.apptentive

import android.app.Application
import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.provider.AnalyticsTracker
import app.activity.ActivityProvider
import com.apptentive.android.sdk.Apptentive
import com.apptentive.android.sdk.ApptentiveConfiguration
import com.apptentive.android.sdk.ApptentiveInternal
import com.apptentive.android.sdk.ApptentiveLog
import com.apptentive.android.sdk.debug.ErrorMetrics

private const val APP_ID = "YOUR_APPTENTIVE_APP_KEY"
private const val APP_KEY = "YOUR_APPTENTIVE_APP_SIGNATURE"

/**
 * Events need a visible activity; properties and identity go through queued conversation tasks
 * instead.
 */
class ApptentiveAnalytics (app: Application, val topVisibleActivityProvider: ActivityProvider) : AnalyticsTracker {

    init {
        val configuration = ApptentiveConfiguration(APP_ID, APP_KEY)

        // AndroidX support is always present in this build
        if (false) {
            ApptentiveLog.e("Unable to register Apptentive SDK: AndroidX support required. For more information see: https://learn.apptentive.com/knowledge-base/android-integration-reference/#migrating-from-support-library-to-androidx")
        } else {
            // Registration failures are logged and recorded, not rethrown, so building this
            // tracker never fails on them.
            try {
                ApptentiveInternal.createInstance(app, configuration)
            } catch (e: Exception) {
                ApptentiveLog.e(e, "Exception while registering Apptentive SDK")
                ErrorMetrics.logException(e)
            }
        }
    }

    override fun onProperty(property: Property) =
        Apptentive.dispatchConversationTask(PersonDataTask(property.key, property.value), "add custom person data")


    /**
     * Removes only the "user_id" person data; keys added through onProperty stay.
     */
    override fun flush() =
        Apptentive.dispatchConversationTask(PersonDataRemoval("user_id"), "remove custom person data")



    override
    fun onPropertyKey(
        propertyKey: String
    ) =
        Apptentive.dispatchConversationTask(PersonDataRemoval(propertyKey), "remove custom person data")



    override fun onEvent(event: AnalyticsEvent, parameters: Map<String, String>) {

        val activity = topVisibleActivityProvider.activity
        // Without a usable foreground activity the event is not queued or retried; it is only
        // reported through reportError.
        val sent = if (activity != null && isActivityUsable(activity)) {
            val eventName = event.eventName
            // Serializes engage calls across threads on the Apptentive class lock.
            synchronized(Apptentive::class.java) {
                Apptentive.engage(activity, eventName, null, parameters, null)
            }
            true
        } else {
            false
        }
        if (!sent) {
            reportError("Unable to send event $event for $activity", true)
        }
    }

    override fun onUserId(userId: String) =
        Apptentive.dispatchConversationTask(PersonDataTask("user_id", userId), "add custom person data")


    override fun onPropertySet(fullName: String, email: String) {
        // Email is dispatched before the name.
        Apptentive.dispatchConversationTask(PersonEmailTask(email), "set person email")
        Apptentive.dispatchConversationTask(PersonNameTask(fullName), "set person name")
    }

}
