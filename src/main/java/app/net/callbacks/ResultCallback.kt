package app.net.callbacks

import org.json.JSONObject

/**
 * A failure carries only a message string, not a response object.
 */
interface ResultCallback {
    /**
     * Called with the response when the request succeeds.
     *
     * @param response Response from the server
     */
    fun onSuccess(response: JSONObject)

    /**
     * Called with a message when the request fails.
     */
    fun onFailure(message: String?)
}
