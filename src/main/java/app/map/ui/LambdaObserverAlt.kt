package app.map.ui

import androidx.lifecycle.Observer

/**
 * Observer class that wraps a lambda function
 */
class LambdaObserverAlt(private val block: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Passes every value, null included, straight to block, exactly like LambdaObserver.
     */
    override fun onChanged(t: Any?) {
        block(t)
    }
}
