/*
 * Adapts a Kotlin function to an Observer, forwarding each value.
 */
package app.pricematch.offer

import androidx.lifecycle.Observer

class CallbackObserver<T>(private val observer: (T) -> Unit) : Observer<T> {
  override fun onChanged(item: T) {
    observer(item)
  }
}
