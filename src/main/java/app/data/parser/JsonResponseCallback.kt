package app.data.parser

/**
 * Listener to get notified when the JSON response string has been received.
 */
interface JsonResponseCallback {
    /**
     * Gets called when the JSON response string has been received.
     *
     * @param json The JSON response string.
     */
    fun onJsonResponse(json: String)
}
