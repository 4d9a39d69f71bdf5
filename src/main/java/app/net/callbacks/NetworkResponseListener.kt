package app.net.callbacks

/**
 * Listener to be notified when a network response is available.
 *
 * @param D The data type of the response object.
 */
interface NetworkResponseListener<D> {
    /**
     * Gets called when a response is available.
     *
     * @param response The response object.
     */
    fun onResponse(response: D)
}
