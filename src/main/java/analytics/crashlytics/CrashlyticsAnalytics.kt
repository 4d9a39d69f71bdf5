/*
 * Mirrors analytics calls into Crashlytics, so crash reports carry the user id, custom keys and a
 * log of event names. Each new tracker turns collection on. Every call goes through one
 * FirebaseCrashlytics instance held in the companion.
 */
package analytics.crashlytics

import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.provider.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsAnalytics () : AnalyticsTracker{
    init {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Name and email are not sent to Crashlytics.
     */
    override fun onPropertySet(fullName: String, email: String) {}

    /**
     * Resets by setting an empty user id; onPropertyKey likewise blanks a key to an empty string
     * instead of deleting it.
     */
    override fun flush() = crashlytics.setUserId("")
    override fun onPropertyKey(propertyKey: String) = crashlytics.setCustomKey(propertyKey, "")
    override fun onProperty(property: Property) = crashlytics.setCustomKey(property.key, property.value)
    override fun onUserId(userId: String) = crashlytics.setUserId(userId)
    override fun onEvent(event: AnalyticsEvent, parameters: Map<String, String>) {
        // Without parameters only the name is logged; with {a=1}, event "open" logs "open
        // Parameters : (a, 1)".
        if (parameters.isNullOrEmpty())
            crashlytics.log(event.eventName)
        else
            crashlytics.log(
                "${event.eventName} Parameters : ${parameters.toList().joinToString()}"
            )
    }

    companion object{
        private val crashlytics = FirebaseCrashlytics.getInstance()
    }
}
