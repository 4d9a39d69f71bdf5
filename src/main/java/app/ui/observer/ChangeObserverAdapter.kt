/*
 * Adapts a (Any?) -> Unit function into a LiveData Observer and passes each changed value to it
 * unchanged.
 */
package app.ui.observer

import androidx.lifecycle.Observer

class ChangeObserverAdapter(private val handler: (Any?) -> Unit) : Observer<Any?> {

	override fun onChanged(value: Any?) {
		handler.invoke(value)
	}
}
