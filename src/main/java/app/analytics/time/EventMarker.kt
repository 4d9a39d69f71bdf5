/*
 * An empty class with no members, state or behavior.
 */
package app.analytics.time

class EventMarker {
}
