/*
 * Lets a plain Kotlin function act as a LiveData Observer. Each changed value goes to the
 * function, and its result is dropped.
 */
package app.garage.vehicles

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val callback: (T) -> Unit?) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }
}
