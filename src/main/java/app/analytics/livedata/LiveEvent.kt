/*
 * Wraps one value with a flag that can mark it handled.
 */
package app.analytics.livedata

data class LiveEvent<out T>(
    val data: T
) {
    /**
     * Declared outside the constructor, so it starts false, is ignored by equals and hashCode, and
     * resets to false in copy.
     */
    var handled: Boolean = false
}
