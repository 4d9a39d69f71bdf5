package app.callback

/**
 * Callbacks keep insertion order, and the same callback may appear twice.
 */
class CallbackQueue {

    @JvmField val callbacks: MutableList<() -> Unit> = ArrayList()

    /** The same list, for Java callers that read it through a getter. */
    fun getCallbacks() = callbacks
}
