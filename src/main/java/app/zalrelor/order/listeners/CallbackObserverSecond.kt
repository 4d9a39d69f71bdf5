package app.zalrelor.order.listeners

import androidx.lifecycle.Observer

/**
 * A Kotlin implementation of the Observer<T>
 */
class CallbackObserverSecond(private val callback: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Each emitted value, null included, is handed to the callback.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
