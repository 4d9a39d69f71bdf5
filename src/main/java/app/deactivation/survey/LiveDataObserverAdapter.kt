/*
 * Wraps a lambda as a LiveData Observer and passes each value on unchanged.
 */
package app.deactivation.survey

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter<T>(private val listener: (T) -> Unit) : Observer<T> {
    override fun onChanged(result: T) = listener(result)
}
