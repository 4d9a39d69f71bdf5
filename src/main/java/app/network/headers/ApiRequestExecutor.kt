package app.network.headers

import app.data.parser.JsonResponseCallback

/**
 * Sends a request and hands the response text to responseCallback; NetworkComponentImpl casts it to concrete request senders.
 */
interface ApiRequestExecutor {
    fun send(method: HttpMethod, url: String, requestHeaders: Map<String, String>, responseCallback: JsonResponseCallback)
}
