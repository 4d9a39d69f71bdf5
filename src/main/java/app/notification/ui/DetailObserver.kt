/*
 * Observer that forwards every value LiveData delivers to the wrapped callback, unchanged.
 */
package app.notification.ui

import androidx.lifecycle.Observer

class DetailObserver<T>(
    private val callback: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) = callback.invoke(value)
}
