/*
 * Sends JSON parameters to a URL with the given method and reports the result through
 * ResultCallback.
 */
package app.network.request.transport

import app.net.callbacks.ResultCallback
import app.network.headers.HttpMethod
import org.json.JSONObject

interface HttpRequestSender {

    fun send(method: HttpMethod,
             url: String, params: JSONObject, callback: ResultCallback)
}
