/*
 * String request that builds headers the same way as the JSON-object request: RequestHeaders
 * combines Volley's default headers, the fixed string "2.1.1" and the session token. The response
 * body is decoded to text with the charset named by the response, and returned with cache metadata
 * parsed from the response headers.
 */
package app.geofence.log.net;

import app.notification.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import app.network.headers.RequestHeaders;

import java.nio.charset.Charset;
import java.util.Map;

public class HeaderStringRequest extends StringRequest {

    public final RequestHeaders headerProvider;

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headerProvider = new RequestHeaders();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The session token is read when the headers are requested, not when the request is
        // constructed.
        Map<String, String> _superHeaders = super.getHeaders();
        String model = "2.1.1";
        UserSession session_instance = UserSession.Instance;
        return this.headerProvider.buildHeaders(_superHeaders, model, session_instance.getSessionToken());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Charset comes from Content-Type, UTF-8 when none is given.
        String parsed = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // Volley's parser derives the cache entry from headers such as Cache-Control and ETag.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
