/*
 * Observer that hands each observed value, possibly null, to its callback.
 */
package app.zalreLor.view.adapter

import androidx.lifecycle.Observer

class ListChangeObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
