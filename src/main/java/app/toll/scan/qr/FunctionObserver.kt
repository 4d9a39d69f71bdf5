/*
 * Forwards each observed value, null included, to the handler.
 */
package app.toll.scan.qr

import androidx.lifecycle.Observer

class FunctionObserver(private val handler: ((Any?) -> Unit)) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }
}
