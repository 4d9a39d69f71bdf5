/*
 * Adapts a Kotlin function to a LiveData Observer by passing each value to it.
 */
package app.callbacks

import androidx.lifecycle.Observer

internal class LambdaObserver<T>(private val action: (T) -> Unit) : Observer<T> {
    override fun onChanged(o: T) {
        action(o)
    }
}
