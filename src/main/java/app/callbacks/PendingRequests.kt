/*
 * Holds a process-wide mutable set of request keys in a HashSet.
 */
package app.callbacks

internal object PendingRequests {
    val activeRequestKeys: MutableSet<String> = HashSet()
}
