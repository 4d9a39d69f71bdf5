package app.account.link.observer

import androidx.lifecycle.Observer

/**
 * Observer implementation that delegates the incoming value to a
 * Lambda expression or any other object in the form of a function.
 */
class LambdaObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    /**
     * Every emitted value is passed straight to the function, with nothing filtered.
     */
    override fun onChanged(value: T) {
        function(value)
    }
}
