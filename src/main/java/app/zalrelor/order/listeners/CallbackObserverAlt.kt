package app.zalrelor.order.listeners

import androidx.lifecycle.Observer

/**
 * A Kotlin implementation of the Observer<T>
 */
class CallbackObserverAlt(private val callback: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Passes each value, null included, to the callback as is.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
