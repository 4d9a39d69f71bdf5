/*
 * Adapts a lambda to a LiveData Observer, passing each changed value through unchanged.
 */
package app.creditcards

import androidx.lifecycle.Observer

class CallbackObserver(val callback: (Any?)->Unit): Observer<Any?>{

    override fun onChanged(result: Any?){
        callback(result)
    }
}
