/*
 * LiveData Observer that forwards each changed value to the wrapped function.
 */
package app.callbacks

import androidx.lifecycle.Observer

class LambdaObserver2<T>(
    private val function: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
