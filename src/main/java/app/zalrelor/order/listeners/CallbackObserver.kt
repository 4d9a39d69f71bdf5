package app.zalrelor.order.listeners

import androidx.lifecycle.Observer

/**
 * An Observer that forwards each value to the callback
 */
class CallbackObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Every emitted value, null included, goes to the callback unchanged.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
