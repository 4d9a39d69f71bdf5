/*
 * Models analytics events as a sealed hierarchy of five kinds, each built from a description and a
 * version that are joined into one length-checked event name.
 */
package analytics.core

sealed class AnalyticsEvent(
    description: String,
    version: String
) {
    /**
     * The name is version, underscore, description, so "login" with the default "v1" gives
     * "v1_login". Past 40 chars, require throws IllegalArgumentException and the event is never
     * constructed.
     */
    val eventName = "${version}_$description".also {
        require(it.length <= 40) { "Event name cannot be longer than 40 chars" }
    }

    data class ViewClicked(val description: String, val version: String = "v1") : AnalyticsEvent(description, version)
    data class PageChanged(val description: String, val version: String = "v1") : AnalyticsEvent(description, version)
    data class ScreenAction(val description: String, val version: String = "v1") : AnalyticsEvent(description, version)
    data class UserAction(val description: String, val version: String = "v1") : AnalyticsEvent(description, version)
    data class RequestResult(val description: String, val version: String = "v1") : AnalyticsEvent(description, version)
}

/** An event given by its description alone is a user action. */
fun AnalyticsEvent(description: String): AnalyticsEvent = AnalyticsEvent.UserAction(description)
