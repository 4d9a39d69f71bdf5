package app.data.parser

import app.net.callbacks.NetworkResponseListener

/**
 * [JsonResponseCallback] implementation that parses the JSON response string and delivers
 * it to an implementation of [NetworkResponseListener].
 *
 * @param R The data type of the parsed object.
 */
class ParsingResponseHandler<R>
constructor(dataParser: DataParser<in String, out R>, networkResponseListener: NetworkResponseListener<in R>) :
    JsonResponseCallback {
    private val parser: DataParser<in String, out R>
    private val listener: NetworkResponseListener<in R>

    init {
        parser = dataParser
        listener = networkResponseListener
    }

    override fun onJsonResponse(json: String) {
        // Parsing runs on the calling thread; if parse throws, the listener is not called and the
        // exception propagates.
        listener.onResponse(parser.parse(json))
    }
}
