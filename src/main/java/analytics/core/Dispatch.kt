/*
 * Kotlin callers pass a name and an optional version, which defaults to "v1". The matching
 * TrackerDispatcher method receives both.
 */
package analytics.core

// Top-level forms of TrackerDispatcher.dispatchPoint/Region/Marker (TextUtils2 holds the Java form).
fun dispatchPoint(name: String, version: String = "v1", analytics: TrackerDispatcher) = analytics.dispatchPoint(name, version)

fun dispatchRegion(name: String, version: String = "v1", analytics: TrackerDispatcher) = analytics.dispatchRegion(name, version)

fun dispatchMarker(name: String, version: String = "v1", analytics: TrackerDispatcher) = analytics.dispatchMarker(name, version)

@JvmName("dispatchMarkerOn") fun String.dispatchMarker(version: String = "v1", analytics: TrackerDispatcher) = analytics.dispatchMarker(this, version)
