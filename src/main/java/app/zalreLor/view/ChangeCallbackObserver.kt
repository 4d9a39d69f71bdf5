/*
 * Forwards each observed value, null included, unchanged to the given callback.
 */
package app.zalreLor.view

import androidx.lifecycle.Observer

class ChangeCallbackObserver(val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
