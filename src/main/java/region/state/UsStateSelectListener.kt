/*
 * Callback for a chosen state, passed as a plain string.
 */
package region.state

interface UsStateSelectListener {
    fun onStateSelected(state: String)
}
