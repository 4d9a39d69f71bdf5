/*
 * Callbacks an analytics backend implements to receive property keys, properties, user ids, events
 * with parameters, and a flush.
 */
package analytics.provider

import analytics.core.AnalyticsEvent
import analytics.core.Property

interface AnalyticsTracker {
    fun onPropertyKey(propertyKey: String)
    fun onPropertySet(key: String, value: String)
    fun onProperty(property: Property)
    fun onUserId(userId: String)
    fun onEvent(event: AnalyticsEvent, parameters: Map<String, String>)
    fun flush()
}
