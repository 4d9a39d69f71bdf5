/*
 * Sends analytics calls to Segment through a client installed as the process-wide singleton with
 * lifecycle events enabled. Events become track calls carrying their parameters as properties.
 * Each property becomes an identify trait, and flush resets the client.
 */
package analytics.segment

import android.content.Context
import analytics.core.AnalyticsEvent
import analytics.core.Property
import analytics.provider.AnalyticsTracker
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

class SegmentAnalytics (context: Context) : AnalyticsTracker{
    init {
        Analytics.setSingletonInstance(
            Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
                .trackApplicationLifecycleEvents()
                .build()
        )
    }

    /**
     * This must stay below the init block, because Kotlin runs initializers in declaration order
     * and Analytics.with reads the singleton set there.
     */
    private val analytics: Analytics = Analytics.with(context)

    override fun onEvent(event: AnalyticsEvent, parameters: Map<String, String>) =
        analytics.track(event.eventName, Properties().apply { putAll(parameters) }, null)
    /**
     * User id, name and email are ignored, so identity reaches Segment only through traits sent by
     * onProperty.
     */
    override fun onUserId(userId: String) = Unit


    override fun onPropertySet(fullName: String, email: String) = Unit
    override fun onProperty(property: Property) = analytics.identify(Traits().putValue(property.key, property.value))
    /**
     * A removed key is sent as a trait with an empty string, not deleted.
     */
    override fun onPropertyKey(propertyKey: String) = analytics.identify(Traits().putValue(propertyKey,""))
    override fun flush()  = analytics.reset()
}
