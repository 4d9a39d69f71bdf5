/*
 * A key and value pair passed to trackers as a user property.
 */
package analytics.core

data class Property(
    val key: String,
    val value: String
)
