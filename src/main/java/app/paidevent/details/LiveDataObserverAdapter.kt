/*
 * Passes each LiveData value, which may be null, straight to the wrapped callback.
 */
package app.paidevent.details

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(token: Any?) {
        callback.invoke(token)
    }
}
