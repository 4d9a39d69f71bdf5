package app.callback

/**
 * Callbacks keep insertion order, and the same callback may appear twice.
 */
class CallbackQueue {

    val callbacks: MutableList<() -> Unit> = ArrayList()
}
