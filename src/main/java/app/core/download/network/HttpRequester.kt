package app.core.download.network

import app.data.parser.JsonResponseCallback
import app.network.headers.ApiRequestExecutor
import app.network.headers.HttpMethod

/** A request sender whose execute does the work; send forwards to it. */
interface HttpRequester : ApiRequestExecutor {
    fun execute(method: HttpMethod, url: String, requestHeaders: Map<String, String>, responseCallback: JsonResponseCallback)

    override fun send(method: HttpMethod, url: String, requestHeaders: Map<String, String>, responseCallback: JsonResponseCallback) =
        execute(method, url, requestHeaders, responseCallback)
}
