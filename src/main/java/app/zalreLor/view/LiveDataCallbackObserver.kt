/*
 * Observer that passes every value it receives, null included, straight to the callback.
 */
package app.zalreLor.view

import androidx.lifecycle.Observer

class LiveDataCallbackObserver(val callback: (Any?) -> Unit): Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback(t)
    }
}
