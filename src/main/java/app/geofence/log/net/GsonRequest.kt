/*
 * Volley request that sends its body as JSON built by JsonConfig.nullGson and parses the response
 * into typeClass with the same Gson. Each header request merges Volley's base headers with a fixed
 * version string and the current session token through RequestHeaders.
 */
package app.geofence.log.net

import app.data.parser.JsonConfig
import app.network.headers.RequestHeaders
import app.notification.UserSession
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

internal class GsonRequest<T>(
        method: Int,
        url: String?,
        body: Any?,
        private val typeClass: Class<T>,
        listener: Response.Listener<T>?,
        errorListener: Response.ErrorListener?
) : JsonRequest<T>(method, url, JsonConfig.nullGson.toJson(body), listener, errorListener) {

    private val headersProvider = RequestHeaders()

    override fun getHeaders(): Map<String, String> {
        return headersProvider.buildHeaders(
                super.getHeaders(),
                "2.1.1",
                UserSession.Instance.sessionToken
        )
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        try {
            // The charset comes from the response's Content-Type header, falling back to utf-8
            // when none is named.
            val charsetName = HttpHeaderParser.parseCharset(response.headers, "utf-8")

            val dataString = String(response.data, Charset.forName(charsetName))
            val jsonData = JsonConfig.nullGson.fromJson(dataString, typeClass)
            // Cache headers from the response let Volley decide whether to cache it.
            return Response.success(jsonData, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            // JSON that does not fit typeClass reaches the error listener as a ParseError, not as
            // a thrown exception.
            return Response.error(ParseError(e))
        }

    }
}
