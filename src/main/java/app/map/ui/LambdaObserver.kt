/*
 * LiveData observer that hands each emitted value, untyped and nullable, to its lambda.
 */
package app.map.ui

import androidx.lifecycle.Observer

class LambdaObserver(private val block: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        block(t)
    }
}
